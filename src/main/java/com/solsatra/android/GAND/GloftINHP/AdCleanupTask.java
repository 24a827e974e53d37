/*
 * Tears down a banner ad: it blanks and hides the server's web view, detaches the ad view from the
 * given layout, and empties and hides the ad container.
 */
package com.solsatra.android.GAND.GloftINHP;

import android.view.View;
import android.view.ViewGroup;

import com.solsatra.glf.GL2JNIActivity;

final class AdCleanupTask implements Runnable { final AdServer adserver; final ViewGroup layout;
        AdCleanupTask(AdServer server, ViewGroup viewgroup) { adserver = server; layout = viewgroup; }

        public final void run()
        {
            // Loading an empty page clears the ad's content before the view is hidden.
            adserver.adWebView.loadData("", "text/html", null);
            adserver.adWebView.setVisibility(View.GONE);
            // Skipped when the game flags a legacy device; any failure here or in the container
            // step is swallowed, so the remaining cleanup still runs.
            try {if(!GL2JNIActivity.legacyDevice) layout.removeView(adserver.adView); } catch(Exception _ex) { }
            if(adserver.adContainer!=null)try {adserver.adContainer.removeAllViews(); adserver.adContainer.setVisibility(View.GONE);} catch(Exception _ex) { } }
}
