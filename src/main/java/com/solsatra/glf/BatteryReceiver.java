package com.solsatra.glf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BatteryReceiver
        extends BroadcastReceiver {
    final GL2JNIActivity activity;

    public BatteryReceiver(GL2JNIActivity paramMain) {
        this.activity = paramMain;
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        if (this.activity.initialized) {
            GL2JNILib.OnBatteryIntent();
        }
    }
}
