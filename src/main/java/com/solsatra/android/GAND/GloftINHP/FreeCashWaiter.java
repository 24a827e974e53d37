package com.solsatra.android.GAND.GloftINHP;

import android.widget.Button;

final class FreeCashWaiter implements Runnable { final AdServerActivity adactivity; final Button button;

        FreeCashWaiter(AdServerActivity adserveractivity1, Button button1) { adactivity = adserveractivity1; button = button1; }

        public final void run() {
            long l = System.currentTimeMillis();
            while(!adactivity.adServer.freeCashAvailable && System.currentTimeMillis() - l <= 10000L) ;
            adactivity.runOnUiThread(new FreeCashToast(this));
        }
    }
