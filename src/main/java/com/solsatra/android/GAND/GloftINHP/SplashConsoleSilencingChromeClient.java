/*
 * Swallows the JavaScript console messages a WebView reports through this client, so they do not
 * reach the platform log.
 */
package com.solsatra.android.GAND.GloftINHP;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

final class SplashConsoleSilencingChromeClient extends WebChromeClient
{
  final SplashScreenActivity activity;

  SplashConsoleSilencingChromeClient(SplashScreenActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onConsoleMessage(ConsoleMessage consoleMessage)
  {
    // Returning true tells WebView the message was handled, which stops its default logging of it.
    return true;
  }
}
