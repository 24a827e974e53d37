/*
 * Forwards each battery broadcast it receives to the native engine, but only while the activity's
 * initialized flag is set, so the engine is not called before it has started.
 */
package com.solsatra.glf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BatteryReceiver
        extends BroadcastReceiver {
    final GL2JNIActivity activity;

    public BatteryReceiver(GL2JNIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.activity.initialized) {
            GL2JNILib.OnBatteryIntent();
        }
    }
}
