package com.solsatra.android.GAND.GloftINHP;

import android.content.Intent;

import com.solsatra.android.GAND.GloftINHP.GLUtils.SUtils;

/**
 * Opens SplashScreenActivity on the downloaded welcome page of a package and language, when
 * that page is ready.
 */
final class WelcomeScreenShower implements Runnable
{
	private final String pkg;
	private final int language;

	WelcomeScreenShower(String pkg, int language)
	{
		this.pkg = pkg;
		this.language = language;
	}

	@Override
	public final void run()
	{
		if (!SplashScreenActivity.isWSReady(pkg, language))
			return;

		Intent intent = new Intent(SUtils.getContext(), SplashScreenActivity.class);
		intent.putExtra("language", language);
		intent.putExtra("filePath", WelcomeScreenDownloader.getDir(pkg, language) + "/" + WelcomeScreenDownloader.FILE_NAME);
		intent.putExtra("wasCached", true);
		SUtils.getContext().startActivity(intent);
	}
}
