package com.solsatra.android.GAND.GloftINHP;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import java.io.InputStream;
import java.net.URL;

/**
 * Plays a video ad (the String extra "url") through VideoAdLauncher.
 */
public class AdServerVideos extends Activity
{
	boolean videoStarted = false;
	RelativeLayout layout;
	VideoView videoView;

	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		// The player makes its own layout; no title, subtitle or close button image comes with the video
		new VideoAdLauncher(this, this, null).showVideo(getIntent().getStringExtra("url"), null, null, null);
	}

	/** The image at url, null when there is none or it cannot be read. */
	static Bitmap loadBitmap(AdServerVideos videos, String url)
	{
		if(url == null)
			return null;
		try
		{
			InputStream in = new URL(url).openStream();
			try
			{
				return BitmapFactory.decodeStream(in);
			}
			finally
			{
				in.close();
			}
		}
		catch(Exception ex)
		{
			return null;
		}
	}

	/** The UI text for key, from the string resource video_<key>. */
	static String getText(AdServerVideos videos, String key)
	{
		return videos.getString(videos.getResources().getIdentifier("video_" + key, "string", videos.getPackageName()));
	}
}
