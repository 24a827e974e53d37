/*
 * Shows the stored message as a short toast with the interstitial activity as context; as a
 * Runnable it can be posted to a thread with a looper.
 */
package com.solsatra.android.GAND.GloftINHP;

import android.widget.Toast;

final class InterstitialToast implements Runnable { final String msg; final AdServerInterstitial interstitial;

        InterstitialToast(AdServerInterstitial adserverinterstitial, String msg) { interstitial = adserverinterstitial; this.msg = msg; }

        public final void run() { Toast.makeText(interstitial, msg, Toast.LENGTH_SHORT).show(); }

    }
