package com.solsatra.android.GAND.GloftINHP.GLUtils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes a request's query for the data= parameter of the ad server's requests (sent with enc=1).
 */
public class Encrypter
{
	/**
	 * URL-safe Base64 of the UTF-8 bytes, without padding or line breaks.
	 */
	public static String crypt(String data)
	{
		return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
	}
}
