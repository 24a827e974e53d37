/*
 * Runs on the UI thread after FreeCashWaiter ends its wait and reports the ad server's free-cash
 * flag with a short toast, showing the waiter's button when cash is available and hiding it
 * otherwise.
 */
package com.solsatra.android.GAND.GloftINHP;

import android.view.View;
import android.widget.Toast;

final class FreeCashToast implements Runnable { final FreeCashWaiter freecashwaiter;

        FreeCashToast(FreeCashWaiter waiter) { freecashwaiter = waiter; }

        public final void run() {
            // The flag is read again here, so a value that turned true just after the wait ended
            // still counts as available.
            if(freecashwaiter.adactivity.adServer.freeCashAvailable) {
                Toast.makeText(freecashwaiter.adactivity, "Free cash available.", Toast.LENGTH_SHORT).show();
                freecashwaiter.button.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(freecashwaiter.adactivity, "No free cash available.", Toast.LENGTH_SHORT).show();
                freecashwaiter.button.setVisibility(View.GONE);
            }
        }
    }
