/*
 * Web chrome client that swallows the page's console output.
 */
package com.solsatra.android.GAND.GloftINHP;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

final class ConsoleSilencingChromeClient extends WebChromeClient
{
  final IGPFreemiumActivity activity;

  ConsoleSilencingChromeClient(IGPFreemiumActivity activity)
  {
    this.activity = activity;
  }

  public final boolean onConsoleMessage(ConsoleMessage consoleMessage)
  {
    // Returning true marks each console message as handled, so the WebView does not pass it on to
    // its default logging.
    return true;
  }
}
