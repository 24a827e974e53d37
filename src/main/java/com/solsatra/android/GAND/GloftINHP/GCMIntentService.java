/*
 * Handles push messages. It parses the "data" extra as JSON, drops message ids seen recently, and,
 * when Prefs enables notifications, URL-decodes every field into a Bundle and posts a notification
 * with a launch intent built from it. recentIds is static, so all instances share it. A non-empty
 * token marks the Google token ready.
 */
package com.solsatra.android.GAND.GloftINHP;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solsatra.android.GAND.GloftINHP.PushNotification.C2DMAndroidUtils;
import com.solsatra.android.GAND.GloftINHP.PushNotification.Prefs;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class GCMIntentService  extends GCMBaseIntentService {
    static final String TAG = "PushNotification";	

	//Used to prevent duplicate notifications for the same message id
	static Vector<String> recentIds;
	

    /**
     * Passes the sender id to the base class and creates the shared id list lazily, only once.
     */
    public GCMIntentService() {
    	super("sender@example.com");
    	if (recentIds == null)
    		recentIds = new Vector<String>();
    }


	@Override
	protected final void a() {
	}

	/**
	 * Calls isRegisteredOnServer and discards its result.
	 */
	@Override
	protected final void a(Context context) {
		GCMRegistrar.isRegisteredOnServer(context);
	}
	
	
	/**
	 * called when gcm notification is received
	 */
	@Override
	protected final void a(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		
		if(extras != null) {
			JSONObject json = null;
			try {
				// Only JSONException is caught. If the "data" extra is missing or parsing fails,
				// json stays null and the duplicate check is skipped.
				json = new JSONObject(String.valueOf(extras.get("data")));
				// If "id" is missing, getString throws after json is already set, so the message
				// is still shown but its id is not recorded.
				String id = json.getString("id");

				// check if it' a duplicate message
				if (recentIds.contains(id)) {
					return;
				}
				
				// The list holds at most six ids; when a seventh distinct id arrives, the list is
				// cleared and that id is stored alone.
				if (recentIds.size() > 5)
					recentIds.clear();
				recentIds.add(id);

			} catch (JSONException e) {
			}

			// The enabled check comes after the duplicate check, so ids are recorded even while
			// notifications are disabled.
			if(Prefs.isEnabled(context)) {
				Bundle parsedData = new Bundle();
				if (json!=null){
					try {
						// A JSONException partway through stops the copy but keeps the keys
						// already decoded.
						Iterator<String> keys = json.keys();
						while(keys.hasNext()){
							String key = keys.next();
							//decode url characters

							parsedData.putString(key, C2DMAndroidUtils.decodeString(json.getString(key)));
						}
					} catch (JSONException e) {	}
				}
				
			    // parsedData is empty when json is null or has no keys, and then nothing is shown.
			    if (!parsedData.isEmpty()) {
			    	String subject	= (String) parsedData.get("subject");
			    	String reply_to= (String) parsedData.get("reply_to");
			    	String title	= (String) parsedData.get("title");
			    	String msg_type= (String) parsedData.get("type");
			    	String body= (String) parsedData.get("body");
			    	String tracking= (String) parsedData.get("url");
			    	
					// An empty or missing subject falls back to the title, then to the
					// pn_default_subject resource.
					if (subject == null || subject.length() == 0) {
						if(title !=null && title.length() > 0)
							subject	= title;
						else
							subject	= context.getString(R.string.pn_default_subject);
					}

					//if there a message type/message body that is not blocked, then we should display something
					if (msg_type != null && body != null && !C2DMAndroidUtils.isTypeBlock(msg_type)) {
						
						parsedData.putString("friend_id", reply_to);
						
						// The static icon fields are reset on each shown message, so one message's
						// custom icon does not carry over to the next.
						if (parsedData.containsKey("customIcon")) {
							C2DMAndroidUtils.iconMode = true;
							C2DMAndroidUtils.customIconName = (String) parsedData.get("customIcon");
						} else {
							C2DMAndroidUtils.iconMode = false;
							C2DMAndroidUtils.customIconName = null;
						}

						C2DMAndroidUtils.generateNotification(context, body, subject,C2DMAndroidUtils.getLaunchIntent(context, body, msg_type, tracking, true, parsedData));
					}
				}
			}
		}
	}

	
	@Override
	protected final void a(String token) {
	    // Null or empty tokens are ignored.
	    if (token != null && token.length()>0){
	    	C2DMAndroidUtils.setGoogleTokenReady();
		}
	}

	@Override
	public final void b() {
	}


	/**
	 * Delegates to the base class and returns its result unchanged.
	 */
	@Override
	protected final boolean a(Context context, String errorId) {
		return super.a(context, errorId);
	}

}
