package com.solsatra.android.GAND.GloftINHP.PushNotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solsatra.android.GAND.GloftINHP.GCMIntentService;

import java.util.Vector;

/**
 * Receives the push intents (messages and registration answers) and hands them to GCMIntentService.
 */
public class C2DMReceiver extends BroadcastReceiver
{
	/** Ids of the play invitations whose dialog has not been answered yet */
	public static Vector<String> pendingInvitations = new Vector<String>();

	@Override
	public void onReceive(Context context, Intent intent)
	{
		intent.setClass(context, GCMIntentService.class);
		context.startService(intent);
	}
}
