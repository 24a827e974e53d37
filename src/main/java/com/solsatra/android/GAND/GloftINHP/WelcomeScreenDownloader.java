package com.solsatra.android.GAND.GloftINHP;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.view.Display;
import android.view.WindowManager;

import com.solsatra.android.GAND.GloftINHP.GLUtils.SUtils;

import java.io.IOException;

/**
 * Downloads the welcome page of a package and language into WelcomeScreens/<pkg>/<LANG>, the
 * folder that SplashScreenActivity.isWSReady and deleteWS use. Run it on its own thread.
 */
final class WelcomeScreenDownloader implements Runnable
{
	/** Name of the downloaded page inside its folder */
	static final String FILE_NAME = "welcome.html";

	private final int language;
	private final String pkg;

	WelcomeScreenDownloader(int language, String pkg)
	{
		this.language = language;
		this.pkg = pkg;
	}

	/**
	 * The folder of pkg's page in language, null when external storage is not mounted.
	 */
	static String getDir(String pkg, int language)
	{
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			return null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
			return SUtils.getContext().getExternalFilesDir(null) + "/WelcomeScreens/" + pkg + "/" + SplashScreenActivity.languages[language];
		return Environment.getDownloadCacheDirectory() + "/WelcomeScreens/INHP/" + pkg + "/" + SplashScreenActivity.languages[language];
	}

	@Override
	public final void run()
	{
		String dirPath = getDir(pkg, language);
		if (dirPath == null)
			return;

		// The request is built as SplashScreenActivity.startSplash builds its own
		Display display = ((WindowManager) SUtils.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		String url = AdServer.buildUrl(SplashScreenActivity.hocUrl, language);
		url += "&width=" + (int)(0.8 * display.getWidth());
		url += "&height=" + (int)(0.835 * display.getHeight());
		try
		{
			SplashScreenActivity.downloadFile(AdServer.encode(url), dirPath, FILE_NAME);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
