/*
 * Handles skt: links off the UI thread. It strips the prefix to get a product id and asks
 * AdServerInterstitial for a store intent. The intent is started if one is returned, a
 * not-installed message is shown if not, and the interstitial is closed either way.
 */
package com.solsatra.android.GAND.GloftINHP;

import android.content.Intent;

final class StoreIntentTask implements Runnable { final InterstitialWebViewClient interstitialclient;  final String url;

        StoreIntentTask(InterstitialWebViewClient client, String url)
        {
            interstitialclient = client; this.url = url;
        }

        public final void run() {
            // replace removes every "skt:" in the URL, e.g. skt:12345 gives the product id 12345.
            String productId = url.replace("skt:", "");
            Intent intent = AdServerInterstitial.buildStoreIntent(interstitialclient.interstitial, interstitialclient.interstitial, productId);
            if(intent != null)
                interstitialclient.interstitial.startActivity(intent);
            else
                interstitialclient.interstitial.showMessage("T store application not installed...");
            AdServerInterstitial.closeInterstitial(interstitialclient.interstitial);
        }
    }
