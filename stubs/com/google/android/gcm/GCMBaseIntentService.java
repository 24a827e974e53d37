package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the push client's GCMBaseIntentService (the push server cannot be had): hands the
 * push intents that C2DMReceiver passes on to the app's overrides.
 */
public abstract class GCMBaseIntentService extends IntentService
{
	protected GCMBaseIntentService(String senderId)
	{
		super("GCMIntentService-" + senderId);
	}

	protected abstract void a();

	protected abstract void a(Context context);

	/** A push message arrived */
	protected abstract void a(Context context, Intent intent);

	/** The registration token arrived */
	protected abstract void a(String token);

	protected abstract void b();

	/** A registration error that may be retried */
	protected boolean a(Context context, String errorId)
	{
		return true;
	}

	@Override
	public void onHandleIntent(Intent intent)
	{
		String action = intent.getAction();
		if (GCMRegistrar.ACTION_RECEIVE.equals(action))
		{
			a(this, intent);
		}
		else if (GCMRegistrar.ACTION_REGISTRATION.equals(action))
		{
			String token = intent.getStringExtra("registration_id");
			String error = intent.getStringExtra("error");
			if (token != null)
			{
				GCMRegistrar.setRegistrationId(this, token);
				a(token);
			}
			else if (error != null)
			{
				a(this, error);
			}
		}
	}
}
