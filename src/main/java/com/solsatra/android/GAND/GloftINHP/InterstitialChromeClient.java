/*
 * Chrome client for the interstitial web view whose only override returns true for every console
 * message, so each one is treated as handled.
 */
package com.solsatra.android.GAND.GloftINHP;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

final class InterstitialChromeClient extends WebChromeClient {
    InterstitialChromeClient(AdServerInterstitial interstitial) {
        super();
        this.interstitial = interstitial;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consolemessage) {
        return true;
    }

     final AdServerInterstitial interstitial;
}
