/*
 * Forwards every tap on its view to the free-cash display of the ad server held by the activity
 * given at construction.
 */
package com.solsatra.android.GAND.GloftINHP;

import android.view.View;

final class ActivityClickListener implements View.OnClickListener {
         final AdServerActivity activity;

        @Override
        public final void onClick(View view) {
            activity.adServer.showFreeCash();
        }

         ActivityClickListener(AdServerActivity activity) {
            this.activity = activity;
           
        }
    }
