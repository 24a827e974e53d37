package com.solsatra.android.GAND.GloftINHP;

import android.content.Intent;

final class StoreIntentTask implements Runnable { final InterstitialWebViewClient interstitialclient;  final String urlTst;

        StoreIntentTask(InterstitialWebViewClient interstitialwebviewclient1, String s)
        {
            interstitialclient = interstitialwebviewclient1; urlTst = s;
        }

        public final void run() {
            String s = urlTst.replace("skt:", "");
            Intent intent = AdServerInterstitial.buildStoreIntent(interstitialclient.interstitial, interstitialclient.interstitial, s);
            if(intent != null)
                interstitialclient.interstitial.startActivity(intent);
            else
                interstitialclient.interstitial.showMessage("T store application not installed...");
            AdServerInterstitial.closeInterstitial(interstitialclient.interstitial);
        }
    }
