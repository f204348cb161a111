/*
 * Receives GCM callbacks for errors, messages, registration and unregistration. It logs each one
 * under the GCM tag and hands its arguments to the shared push notification instance.
 */
package com.zb.sph.zaobaochina;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.selsadex.sphpushnotificationandroidgcm.SphPushNotification;

/*
 * When building app for SPH app versions, remember to update your actual sender id or project id from GCP project 
 */
public class GCMIntentService extends GCMBaseIntentService {
	private static final String SENDER_ID  = "YOUR_GCM_SENDER_ID";

    

    public GCMIntentService() 
	{
    	// The base service is built with the sender id held in SENDER_ID.
    	super(SENDER_ID);
    }

	
	@Override
	protected void onError(Context context, String errorId) {
		Log.d("GCM", "GCM: GCMIntentService onError");
		SphPushNotification.instance.onError(context, errorId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) 
	{
		Log.d("GCM", "GCM: GCMIntentService onMessage");
		// The launcher icon resource id is passed along with each incoming message.
		SphPushNotification.instance.onMessage(context, intent, R.mipmap.ic_launcher);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) 
	{
		Log.d("GCM", "GCM: GCMIntentService onRegistered");
		SphPushNotification.instance.onRegistered(context, registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) 
	{
		Log.d("GCM", "GCM: GCMIntentService onUnregistered");
		SphPushNotification.instance.onUnregistered(context, registrationId);
	}

}
