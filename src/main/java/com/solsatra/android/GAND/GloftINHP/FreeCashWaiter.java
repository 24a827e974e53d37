/*
 * Polls the ad server's free-cash flag in the background until it turns true or about ten seconds
 * pass, then hands off to FreeCashToast on the UI thread.
 */
package com.solsatra.android.GAND.GloftINHP;

import android.widget.Button;

final class FreeCashWaiter implements Runnable { final AdServerActivity adactivity; final Button button;

        FreeCashWaiter(AdServerActivity activity, Button button) { adactivity = activity; this.button = button; }

        public final void run() {
            // The empty loop below rechecks the flag continuously until it is set or more than
            // 10000 ms have passed since this timestamp.
            long start = System.currentTimeMillis();
            while(!adactivity.adServer.freeCashAvailable && System.currentTimeMillis() - start <= 10000L) ;
            // Toasts and button visibility must change on the UI thread, so the result is posted
            // there.
            adactivity.runOnUiThread(new FreeCashToast(this));
        }
    }
