/*
 * Closes the interstitial by destroying and dropping its web view, emptying its container,
 * requesting garbage collection and finishing the activity.
 */
package com.solsatra.android.GAND.GloftINHP;

final class InterstitialCloser implements Runnable { final AdServerInterstitial interstitial;

        InterstitialCloser(AdServerInterstitial adserverinterstitial) { interstitial = adserverinterstitial; }

        public final void run() {
            // Any failure, such as a web view already set to null by an earlier run, is swallowed
            // so that finish() is still reached.
            try {
                interstitial.webView.destroy();
                interstitial.webView = null;
                interstitial.container.removeAllViews();
            } catch(Exception _ex) { }
            System.gc();
            interstitial.finish();
        }
    }
