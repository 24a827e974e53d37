package com.solsatra.android.GAND.GloftINHP;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

final class InterstitialChromeClient extends WebChromeClient {
    InterstitialChromeClient(AdServerInterstitial adserverinterstitial1) {
        super();
        interstitial = adserverinterstitial1;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consolemessage) {
        return true;
    }

     final AdServerInterstitial interstitial;
}
