package com.solsatra.android.GAND.GloftINHP;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import com.solsatra.android.GAND.GloftINHP.GLUtils.SUtils;

/**
 * Starts SplashScreenActivity with the chosen language. It first tries to cache the page at
 * SplashScreenActivity.currentUrl as WelcomeScreens/welcome/welcome.html.
 */
final class LanguageLaunchRunnable implements Runnable
{
  final int language;

  LanguageLaunchRunnable(int language)
  {
    this.language = language;
  }

  @Override
  public final void run()
  {
    // The page is fetched only when external storage reports "mounted"; otherwise the splash
    // screen gets just the language extra.
    boolean mounted = Environment.getExternalStorageState().equals("mounted");
    Intent intent = new Intent(SUtils.getContext(), SplashScreenActivity.class);
    intent.putExtra("language", this.language);

    if (mounted)
    {
      String welcomeDir;

      // getExternalFilesDir exists only from API level 8, so older devices use the download cache
      // directory instead.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
        welcomeDir = SUtils.getContext().getExternalFilesDir(null) + "/WelcomeScreens/welcome";
      else
        welcomeDir = Environment.getDownloadCacheDirectory() + "/" + "WelcomeScreens/INHP/welcome";

      // The download runs on whichever thread calls run(), and startActivity below waits until it
      // returns.
      HTMLResourceDownloader downloader = new HTMLResourceDownloader(SplashScreenActivity.currentUrl, welcomeDir, "welcome.html");
      downloader.download();

      // Hand the cached page to the splash screen only when the download succeeded
      if (!downloader.isFailed())
      {
        // This path must match the directory and file name given to the downloader above.
        intent.putExtra("filePath", welcomeDir + "/" + "welcome.html");
        intent.putExtra("wasCached", true);
      }
    }

    // If storage was not mounted or the download failed, the intent carries neither filePath nor
    // wasCached.
    SUtils.getContext().startActivity(intent);
  }
}
