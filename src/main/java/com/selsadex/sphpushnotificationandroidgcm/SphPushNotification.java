/*
 * Singleton that links an Android app to GCM push messaging: it gets a registration id, reports it
 * to a server, and turns incoming messages into actions or status-bar notifications. The app sets
 * configuration through the setters and then calls initialize with its launch intent. Without a
 * GCM wake-up flag, initialize asks GCMRegistrar for an id; once one is known, here or in
 * onRegistered, registerDeviceWithSphServer hands it to a RegistrationDelegate or starts a
 * RegistrationThread. onMessage parses the JSON "message" extra; a foreground app acts on it at
 * once, otherwise a notification relaunches the startup activity with extras that initialize then
 * handles. State lives in the singleton's fields and in the "GCM_PREFS" shared preferences.
 */
package com.selsadex.sphpushnotificationandroidgcm;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import androidx.core.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class SphPushNotification {

	// singleton stuff
	public static SphPushNotification instance = new SphPushNotification();
	private SphPushNotification() {
	}
	
	
	/**
	 * Both strings appear only in the diagnostic toast shown by initialize.
	 */
	public static String SPH_PUSH_NOTIFICATION_GCM_VERSION = "3.7";
	public static String SPH_PUSH_NOTIFICATION_GCM_RELEASE_DATE = "09 Jan 2015";
	// ===============================================================
	// Configuration Area Start
	private boolean development     = true ;
	/**
	 * Either this or development turns on the diagnostic toasts; development is also passed to the
	 * server threads and the registration delegate.
	 */
	private boolean showAlerts      = false;
	private String senderId         = "GCM_SENDER_ID_NOT_GET"   ;
	private String apiUserName      = "API_USER_NAME_NOT_SET"   ;
	private String apiPassword      = "API_PASSWORD_NOT_SET"    ;
	private String appName          = "APP_NAME_NOT_SET"        ;		
	/**
	 * Placeholder until GCM supplies an id through getRegistrationId or onRegistered; whatever
	 * value is here is what gets sent to the server.
	 */
	private String registrationId   = "UNREGISTERED_WITH_GCM"   ;
	/**
	 * Fully qualified class name resolved with Class.forName or setClassName; it is saved to
	 * preferences so a process started by a push can still find it.
	 */
	private String webViewActivityToLaunchExternalUrlFromGcm = null;
	private String startupActivityOfApp = null;
	private String customSound      = null;
	/**
	 * Becomes true only after a RegistrationThread has been started, not after the server answers;
	 * failures, the opt-out setters and the no-network path reset it to false.
	 */
	private boolean registrationAlreadySent = false;
	private PushMessageReceiveDelegate pushMessageReceivedDelegate = null;
	/**
	 * Applied to both channels only when a custom raw resource is found; the setter ignores values
	 * outside 0..1.
	 */
	private float customSoundVolume = 0.75f; // 0.0f,1.0f
	/**
	 * Recomputed from the stored opt-in on every initialize and passed to RegistrationThread,
	 * which sends either a registration or an unregistration.
	 */
	private boolean unregisterDontWantToReceivePushNotification = false;
	/**
	 * In the code shown it gates only the acknowledgement threads; registration still goes through
	 * registerDeviceWithSphServer.
	 */
	private boolean dontSentRegistrationOrAckToDefaultServerAppWillHandleSendingToCustomServer = false;
	
	/**
	 * The flag stays on the singleton and also affects later onMessage calls, not just this one.
	 */
	public void initialize(Context context, Intent intent, boolean dontSentRegistrationOrAckToDefaultServerAppWillHandleSendingToCustomServer)
	{
		this.dontSentRegistrationOrAckToDefaultServerAppWillHandleSendingToCustomServer = dontSentRegistrationOrAckToDefaultServerAppWillHandleSendingToCustomServer;
		
		initialize(context,intent);
	}
	
	
	private static final String TAG = "SphPushNotification";	
	/**
	 * Assigned only on the first non-wake initialize; updateAppInfo uses it, so it is null before
	 * that point.
	 */
	private Context applicationContext = null;
	
	private RegistrationDelegate registrationDelegate = null;
    
	public void initialize(Context context,Intent intent)
	{
		// A missing preference reads as true, so a fresh install counts as opted in.
		unregisterDontWantToReceivePushNotification = !doesUserWantToReceivePush(context);
		
		// Persisted only when set, so setStartupActivityOfApp must be called before initialize if
		// notifications are to work after the process restarts.
		if(startupActivityOfApp != null)
		{
			// get all the saved properties and settings
			final SharedPreferences settings = context.getSharedPreferences("GCM_PREFS",Context.MODE_PRIVATE);
			final SharedPreferences.Editor editor = settings.edit();
			
			editor.putString("startupActivityOfApp",startupActivityOfApp);
			editor.putString("webViewActivityToLaunchExternalUrlFromGcm",webViewActivityToLaunchExternalUrlFromGcm);
			
			editor.commit();
		}
	
		// The generateNotification methods put this extra on the intent the notification launches,
		// so true means the user tapped one of our notifications.
		boolean wakeUpByGcm = intent.getBooleanExtra("WAKE_UP_BY_GCM",false);
		
		if(wakeUpByGcm)
		{
			String url    = intent.getStringExtra("URL");
			String alert  = intent.getStringExtra("ALERT");
			String badge  = intent.getStringExtra("BADGE");
			String launchOption = intent.getStringExtra("LAUNCH_OPTION");
			
			// With no link at all, only the alert text is shown, plus a diagnostic toast in debug
			// modes.
			if(url == null)
			{
				if(development || showAlerts)
				{
					showToast("GCM: url null",context);
				}
				showToast(alert,context);
				
			}
			else if(url.length() < 7)
			{
				// A URL shorter than 7 characters, such as "" or "none", is treated as no link; a
				// URL of 7 or more characters goes on to be opened.
				showToast(alert,context);
			}
			else
			{
				if(!dontSentRegistrationOrAckToDefaultServerAppWillHandleSendingToCustomServer)
				{
					// The queue id travels through the notification extras and identifies the
					// message being acknowledged.
					String queueId = intent.getStringExtra("QUEUE_ID");
					
					AcknowledgementThread acknowledgementThread = new AcknowledgementThread(context,development,showAlerts,appName,apiUserName,apiPassword,queueId);
					acknowledgementThread.start();
				}
				
				if(pushMessageReceivedDelegate == null)
				{
					// Launch option "1" opens the configured web-view activity with the URL; any
					// other value opens the URL in an external viewer through ACTION_VIEW.
					if(intent.getStringExtra("LAUNCH_OPTION").compareTo("1") == 0)
					{
						try
						{
							Intent i = new Intent(context, Class.forName(webViewActivityToLaunchExternalUrlFromGcm));
							i.putExtra("URL", url);
							// NEW_TASK is required because the context passed in need not be an
							// Activity.
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(i);
						}
						catch(ClassNotFoundException ex)
						{
							showToast("GCM: class not found: " + webViewActivityToLaunchExternalUrlFromGcm,context);
						}
					}
					else
					{
						Uri uriUrl = Uri.parse(url);
						Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
						launchBrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(launchBrowser);
					}
				}
				else
				{
					// A delegate replaces all of the built-in navigation and receives the raw
					// strings; the acknowledgement above has already been started.
					pushMessageReceivedDelegate.receivedPushMessage(alert, url, launchOption, badge);
				}
			}
		}
		else
		{
			// Repeated launches skip registration once a RegistrationThread has been started in
			// this process.
			if( registrationAlreadySent )
			{
				if(development || showAlerts)
				{
					showToast("GCM: ignore repeat initalize",context);
				}
			}
			else 
			{
				applicationContext = context;			
	
				String server = "Development";
				if(!development)
				{
					server = "Production";
				}			
				
				if(development || showAlerts)
				{
					showToast("SphPushNofication : " + server + " : " + SPH_PUSH_NOTIFICATION_GCM_VERSION + " : " + SPH_PUSH_NOTIFICATION_GCM_RELEASE_DATE,context);
				}
				
				if(development || showAlerts)
				{
					showToast("SphPushNofication sender id : " + senderId,context);
				}
				
				try
				{
					// Check correct device/manifest				
					GCMRegistrar.checkDevice(context);
					GCMRegistrar.checkManifest(context);
										
					final String regId = GCMRegistrar.getRegistrationId(context);  
					
					// An empty id means the device is not yet registered; register runs
					// asynchronously and the id arrives later through onRegistered.
					if (regId.equals(""))
					{
						GCMRegistrar.register(context, senderId);
					}
					else
					{
						registrationId = regId;						
						registerDeviceWithSphServer(context);
					}					
				}
				catch(Exception ex)
				{
					// checkDevice and checkManifest throw on unsupported devices or incomplete
					// manifests; this toast is shown even when diagnostics are off.
					showToast("SphPushNofication initialize error : " + ex.getMessage() ,context);
					Log.e("GCM", "SphPushNofication initialize error : " + ex.getMessage() );
				}
			}
		}
	}
	
	/**
	 * Handles the push message carried in the launch intent, if there is one.
	 * @param context
	 * @param intent
	 * @param icon
	 */
	public void checkIfLaunchFromPushMessageAndTakeAction(Context context, Intent intent, int icon)
	{
        // check if started from a push alert
        String msg = intent.getStringExtra("message");
        if (msg != null) {
			try {
				// Any exception is printed and swallowed, so a malformed message does not crash
				// the launching activity.
				takeMessageAction(context, intent, icon);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
        }		
	}
	
	public void onError(Context context,String errorId)
	{
		// Shown regardless of the development and showAlerts flags.
		showToast("GCM call onError: " + errorId,context);
		Log.e("GCM", "GCM call onError: " + errorId);
	}
	
	public void showToast(final String message,final Context context)
	{
		Log.d(TAG, "toast = " + message);
		// Posting to the main looper lets this be called from any thread, including the
		// registration callbacks.
		Handler h = new Handler(Looper.getMainLooper());
		h.post(new Runnable() {

		    @Override
		    public void run() {
		    	Log.d(TAG, "message = " + message);
				Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
				toast.show();		        
		    }
		});
	}
	
    /**
     * Plays sound only in normal ringer mode; in silent and vibrate modes it does nothing. The
     * sound name comes from the caller, not from the message.
     */
    private void playSound(String alertSound,String packageName,final Context context)
    {
    	if(alertSound != null)
		{
			// need to play sound here
			AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);

			switch (am.getRingerMode()) 
			{
			    case AudioManager.RINGER_MODE_SILENT:
			        
			        break;
			    case AudioManager.RINGER_MODE_VIBRATE:
			        break;
			    case AudioManager.RINGER_MODE_NORMAL:
			    	try
			    	{
			    		MediaPlayer mp;
			    		
			    		int resID = 0;
			    		
			    		if(alertSound != null)
			    		{
				    		// Drops the extension: "chime.mp3" becomes "chime". Because the check
				    		// is index > 0, a leading dot such as ".mp3" keeps the whole string.
				    		int index = alertSound.indexOf(".");
				    		String soundFileWithoutExtensionString;
				    		if(index > 0)
				    		{
				    			soundFileWithoutExtensionString = alertSound.substring(0, index);
				    		}
				    		else
				    		{
				    			soundFileWithoutExtensionString = alertSound;
				    		}
				    		
				    		// Names of 4 characters or fewer are never looked up: "ding" falls
				    		// back to the default sound, while "alert" (5) is resolved as a raw
				    		// resource.
				    		if(soundFileWithoutExtensionString.length() > 4)
				    		{
				    			resID = context.getResources().getIdentifier(soundFileWithoutExtensionString, "raw",packageName);
				    		}
			    		}
			    		
			    		// getIdentifier returns 0 when no such raw resource exists, and then the
			    		// system default notification sound plays at its own volume.
			    		if(resID != 0)
			    		{
			    			mp = MediaPlayer.create(context, resID);
			    			mp.setVolume(customSoundVolume, customSoundVolume);
			    		}
			    		else
			    		{
			    			Uri defaultSound = Settings.System.DEFAULT_NOTIFICATION_URI;
			    			mp = MediaPlayer.create(context, defaultSound);
			    		}

			    		// No reference to the player is kept, so releasing it in its completion
			    		// callback is what frees it.
			    		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						    public void onCompletion(MediaPlayer mp) {
						    	mp.release();
							}
						});
			    		
			    		mp.start();			    		
			    	}
			    	catch(Exception ex)
			    	{
			    		showToast("Error play sound: " + ex.getMessage(),context);
			    	}
			        break;
			}			
		}
    }
    
	@SuppressLint("NewApi")
	public void onMessage(Context context, Intent intent,int icon) {
		// Posts a notification in the notification panel
		
		if(registrationDelegate != null)
		{
			registrationDelegate.receivedMessage(intent);
		}
		else
		{
			try
			{
				takeMessageAction(context, intent, icon);
			}
			catch(Exception ex)
			{
				Log.e("GCM","GCM onMessage Error: " + ex.getMessage());
				showToast("GCM onMessage Error: " + ex.getMessage(),context);
			}
		}
	}

	private void takeMessageAction(Context context,Intent intent,int icon) throws JSONException,ClassNotFoundException
	{
		
	  // Fields are empty when a push starts a new process before initialize has run, so the class
	  // names are reloaded from the values initialize saved.
	  if(startupActivityOfApp == null)
	  {
			// get all the saved properties and settings
			final SharedPreferences settings = context.getSharedPreferences("GCM_PREFS",Context.MODE_PRIVATE);
			
			startupActivityOfApp = settings.getString("startupActivityOfApp",null);		  
			webViewActivityToLaunchExternalUrlFromGcm = settings.getString("webViewActivityToLaunchExternalUrlFromGcm",null);			  
	  }
	  
	  String msg = intent.getStringExtra("message");		
	  if(msg != null)// msg has to be valid
	  {
	    	Random generator     = new Random();
	    	@SuppressWarnings("unused")
			int notificationId   = Math.abs(generator.nextInt());	
			// getString throws JSONException if any of the six keys is missing, and the callers
			// catch it.
			JSONObject jobj = JSONObjectInstrumentation.init(msg);
			final String alert  = jobj.getString("alert");
			final String badge  = jobj.getString("badge");
			final String queueid = jobj.getString("queueid");
			final String sound  = jobj.getString("sound");
			final String url    = jobj.getString("url");
			final String launchoption  = jobj.getString("launchoption");
			
			String myPackageName = context.getPackageName();
			
			ActivityManager activityManager = (ActivityManager) context
			        .getSystemService( Context.ACTIVITY_SERVICE );

			// The app counts as foreground if any running process with FOREGROUND importance lists
			// this package.
			List<ActivityManager.RunningAppProcessInfo> processes = activityManager
			        .getRunningAppProcesses();

			String topActivityPackageName = null;
			if(processes != null)
			{
				for(ActivityManager.RunningAppProcessInfo process : processes)
				{
					if(process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && process.pkgList != null && java.util.Arrays.asList(process.pkgList).contains(myPackageName))
					{
						topActivityPackageName = myPackageName;
					}
				}
			}
			
			// Called before the branch, so the custom sound plays whether the app is in front or
			// not.
			playSound(customSound, myPackageName, context);
			
			// Foreground: act on the message now. Background: post a notification and defer the
			// action and acknowledgement until the user taps it.
			if(myPackageName.equalsIgnoreCase(topActivityPackageName))
			{
					if(pushMessageReceivedDelegate == null)
					{
						// the app is open so do not need to popup notification bar content.
						if(url.length() > 7 && launchoption.compareTo("1") == 0)
						{
							Intent i = new Intent();
							i.setClassName(context, webViewActivityToLaunchExternalUrlFromGcm);
							i.putExtra("URL", url);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(i);
						}
						else if (url.length() > 7) {
							Uri uriUrl = Uri.parse(url);
							Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
							launchBrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(launchBrowser);
						}
						else {
							showToast(alert,context);
						}
					}
					else
					{
						pushMessageReceivedDelegate.receivedPushMessage(alert, url, launchoption, badge);
					}

					if(!dontSentRegistrationOrAckToDefaultServerAppWillHandleSendingToCustomServer)
					{
						// In this path the acknowledgement is sent right away; for background
						// messages it is sent later by initialize when the notification is tapped.
						AcknowledgementThread acknowledgementThread = new AcknowledgementThread(context,development,showAlerts,appName,apiUserName,apiPassword,queueid);
						acknowledgementThread.start();
					}
			}
			else
			{
					// get the app name
					PackageManager pm = context.getApplicationContext().getPackageManager();
					
			        ApplicationInfo ai = null;
			        try {
			            ai = pm.getApplicationInfo(context.getPackageName(), 0);
			        } catch (final PackageManager.NameNotFoundException e) {
			        	ai = null;
			        }
			        // Uses the installed app label as the notification title, falling back to the
			        // configured appName if the package lookup fails.
			        final String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : appName);
			        
			        // Looks up a drawable named "icon" and yields 0 if there is none; on SDK 21
			        // and above the caller's icon replaces it.
			        int notificationIconId = context.getResources().getIdentifier("icon","drawable",context.getPackageName());
					
			        // Below API 11 the legacy path first builds a Notification object to gather
			        // defaults; the newer path sets everything on the builder.
			        if(android.os.Build.VERSION.SDK_INT < 11)
					{
						generateNotificationForOldOs(context, alert, startupActivityOfApp, applicationName, url, badge, launchoption,queueid, sound, notificationIconId );
					}
					else
					{
						if(android.os.Build.VERSION.SDK_INT >= 21)
						{
							notificationIconId = icon;
						}
						generateNotificationForApi11Plus(context, alert, startupActivityOfApp, applicationName, url, badge, launchoption,queueid, sound, notificationIconId);
					}
					 
			}
	  }
	}
	
    /**
     * The sound and badge parameters do not change the notification here; DEFAULT_ALL supplies the
     * sound.
     */
    @SuppressLint({ "NewApi", "NewApi", "NewApi", "NewApi", "NewApi" })
	private void generateNotificationForApi11Plus(Context context,final String alert,final String startupActivityOfApp,final String applicationName,final String url,
    		final String badge,final String launchoption,final String queueid, final String sound,int notificationIconId) throws ClassNotFoundException {
	        	try
	        	{
					// Class.forName throws for a missing or null class name, and the catch below
					// turns that into a toast.
					Class<?> classobj = Class.forName(startupActivityOfApp);
	    			if(classobj == null)
	    			{
	    				Toast.makeText(context, startupActivityOfApp + " not found", Toast.LENGTH_LONG).show();
	    			}
	    			else
	    			{
	    				// The same random nonnegative value serves as the PendingIntent request
	    				// code and the notification id, so under FLAG_UPDATE_CURRENT each
	    				// notification keeps its own extras instead of overwriting another's.
	    				int notificationId  = Math.abs(new Random().nextInt());
							
			            // Use Builder class
	    	 			Intent intent = new Intent(context, Class.forName(startupActivityOfApp));
	    			 	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    			 	intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	    			 	intent.putExtra("URL", url);
	    			 	intent.putExtra("ALERT", alert);
	    			 	intent.putExtra("BADGE", badge);
	    			 	// These extras match exactly what initialize reads when the startup
	    			 	// activity passes its intent back in.
	    			 	intent.putExtra("WAKE_UP_BY_GCM", true);
	    			 	intent.putExtra("LAUNCH_OPTION", launchoption);
	    			 	intent.putExtra("QUEUE_ID", queueid);
	    			 	                 			 	
			            PendingIntent pIntent = PendingIntent.getActivity(context, notificationId, intent,PendingIntent.FLAG_UPDATE_CURRENT);
				        
			            // Auto-cancel removes the notification once it is tapped; DEFAULT_ALL asks
			            // for the default sound, vibration and lights.
			            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
			            	.setContentText(alert)
			            	.setContentTitle(applicationName)
			            	.setSmallIcon(notificationIconId)
			            	.setAutoCancel(true)
			            	.setContentIntent(pIntent)
			            	.setWhen(System.currentTimeMillis())
			            	.setDefaults(Notification.DEFAULT_ALL)
			            	;
			            
			            
			            Notification notification = builder.getNotification();
			            
			            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			            
			            // Because the id is random, a new message never replaces an earlier
			            // notification.
			            notificationManager.notify(notificationId, notification);
	    			}
	        	}
	        	catch(final Exception ex)
	        	{
	        		showToast("Error generate notification api 11 plus: " + ex.getMessage(),context);
	        	}
		
	}
    
	private void generateNotificationForOldOs(Context context, final String alert,final String startupActivityOfApp,final String applicationName,final String url,
    		final String badge,final String launchoption,final String queueid, final String sound,int notificationIconId) throws ClassNotFoundException
	{
		    	try
		    	{
		    		
		    			
		    			Log.d("GCM", "GCM: " + startupActivityOfApp);
						Class<?> classobj = Class.forName(startupActivityOfApp);
		    			if(classobj == null)
		    			{
		    				Toast.makeText(context, startupActivityOfApp + " not found", Toast.LENGTH_LONG).show();
		    			}
		    			else
		    			{
		    				int notificationId = Math.abs(new Random().nextInt());
								
			    			 Intent intent = new Intent(context, Class.forName(startupActivityOfApp));
			    			 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    			 intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			    			 intent.putExtra("URL", url);
			    			 intent.putExtra("ALERT", alert);
			    			 intent.putExtra("BADGE", badge);
			    			 intent.putExtra("WAKE_UP_BY_GCM", true);
			    			 intent.putExtra("LAUNCH_OPTION", launchoption);
			    			 intent.putExtra("QUEUE_ID", queueid);
			    			 PendingIntent pIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
							
					        // This object only collects defaults, the time and the vibration
					        // pattern, which are copied into the builder below.
					        Notification notification = new Notification(notificationIconId, alert, System.currentTimeMillis());

					        if(sound != null)
						    {
				    			// A sound string longer than 5 characters suppresses the default
				    			// sound: "default" (7) gives a silent notification, while null or
				    			// "ding" (4) add DEFAULT_SOUND.
				    			if(sound.length() > 5)
				    			{
				    				// none default sound
				    			}
				    			else
				    			{
				    				notification.defaults |= Notification.DEFAULT_SOUND;	
				    			}
				    		}
				    		else
				    		{
					            notification.defaults |= Notification.DEFAULT_SOUND;	
				    		}
					            
				            
							// set the default stuff for the phone
					        notification.defaults |= Notification.DEFAULT_VIBRATE;
				            // The pattern is a 0 ms delay, 100 ms on, 200 ms off and 300 ms on.
				            long[] vibrate = { 0, 100, 200, 300 };
				            notification.vibrate = vibrate;
				            
				            
					        // Rebuilding copies the collected fields into a compat notification;
					        // the flags are then replaced outright with FLAG_AUTO_CANCEL.
					        notification = new NotificationCompat.Builder(context).setSmallIcon(notificationIconId).setTicker(alert).setWhen(notification.when)
					        		.setContentTitle(applicationName).setContentText(alert).setContentIntent(pIntent)
					        		.setDefaults(notification.defaults).setVibrate(notification.vibrate).build();
					        // hide the notification after its selected
					        notification.flags = Notification.FLAG_AUTO_CANCEL;
					            
					        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					            
					        notificationManager.notify(notificationId, notification);					            
		    			}
		    	}
		    	catch(Exception ex)
		    	{
		    		showToast("Error generate notification old os: " + ex.getMessage(),context);
		    		ex.printStackTrace();
		    	}
	}
	
	/**
	 * Not gated by registrationAlreadySent, so every new id from GCM is reported to the server.
	 */
	public void onRegistered(Context context,String regId)
	{
        if(development || showAlerts)
        {
        	showToast("GCM call onRegister: " + regId,context);
        }        
        
        registrationId = regId;
        
        registerDeviceWithSphServer(context);
	}

	public void onUnregistered(Context context,String regId)
	{
        if(development || showAlerts)
        {
        	showToast("GCM call onUnregister: " + regId,context);
        }        			
	}	
	
	public boolean isDevelopment() {
		return development;
	}

	public void setDevelopment(boolean development) {
		this.development = development;
	}

	public boolean isShowAlerts() {
		return showAlerts;
	}

	public void setShowAlerts(boolean showAlerts) {
		this.showAlerts = showAlerts;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}


	public void setApiUserName(String apiUserName) {
		// Null is ignored, so the placeholder or the earlier value stays in place.
		if( apiUserName != null )
		{
			this.apiUserName = apiUserName;
		}
	}


	public void setApiPassword(String apiPassword) {
		if( apiPassword != null )
		{
			this.apiPassword = apiPassword;
		}
	}
	
	/**
	 * A connection that is still being set up counts as online, so registration may start before
	 * the network is fully usable.
	 */
	public boolean IsOnline(Context ctx)
	{
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) 
	    {	      
	        return true;
	    }
	    return false;
	}
	
	/**
	 * With a delegate, the app's own server gets the token and device details. Otherwise a
	 * RegistrationThread is started if the device is online.
	 */
	public void registerDeviceWithSphServer(Context context) {
		
		if(registrationDelegate != null)
		{
			SphPushNotificationUtil sphPushNotificationUtil = new SphPushNotificationUtil();
			String deviceId = sphPushNotificationUtil.getDeviceId(context);
			
			// The device model is sent as "MANUFACTURER:MODEL".
			final String devicemodel = Build.MANUFACTURER + ":" + Build.MODEL;
			final String osVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);
			
			
			// Stays empty if the package lookup fails.
			String appVersion = "";
			
			try {
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				appVersion = packageInfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
			registrationDelegate.registerTokenWithYourPushServer(registrationId, deviceId, devicemodel, osVersion, appVersion, development);			
		}
		else
		{
			if(development || showAlerts)
	        {
	        	showToast("registerDeviceWithSphServer:" + appName + ":" + apiUserName + ":****:" + registrationId,context);
	        }
			
			if(IsOnline(context))
			{
				try
				{
					// The opt-out flag lets the same thread handle both registration and
					// unregistration.
					RegistrationThread registrationThread = new RegistrationThread(context,development,showAlerts,appName,apiUserName,apiPassword, registrationId,unregisterDontWantToReceivePushNotification);
					registrationThread.start();			
					// Set as soon as the thread starts, so a later initialize skips registration
					// even if the server request fails.
					registrationAlreadySent = true;
				}
				catch(Exception ex)
				{
					registrationAlreadySent = false;
				}
			}
			else
			{
				// Offline attempts leave the flag false, so the next initialize tries again.
				registrationAlreadySent = false;
				if(development || showAlerts)
				{
					showToast("registerDeviceWithSphServer: no network",context);
				}
			}
		}
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getRegistrationId() {
		return registrationId;
	}

	public void setRegistrationId(String registrationId) {
		this.registrationId = registrationId;
	}

	public String getWebViewActivityToLaunchExternalUrlFromGcm() {
		return webViewActivityToLaunchExternalUrlFromGcm;
	}

	public void setWebViewActivityToLaunchExternalUrlFromGcm(
			String webViewActivityToLaunchExternalUrlFromGcm) {
		
		if(webViewActivityToLaunchExternalUrlFromGcm != null)
		{
			this.webViewActivityToLaunchExternalUrlFromGcm = webViewActivityToLaunchExternalUrlFromGcm;
		}
	}

	public String getCustomSound() {
		return customSound;
	}

	public void setCustomSound(String customSound) {
		this.customSound = customSound;
	}	
	
	public void updateAppInfo(String appInfoKey,String appInfoValue)
	{
		// applicationContext is null until initialize has taken its non-wake path.
		AppInfoUpdateThread appInfoUpdateThread = new AppInfoUpdateThread(applicationContext,development,showAlerts,appName,apiUserName,apiPassword,appInfoKey,appInfoValue);
		appInfoUpdateThread.start();		
	}

	public String getStartupActivityOfApp() {
		return startupActivityOfApp;
	}

	public void setStartupActivityOfApp(String startupActivityOfApp) {
		this.startupActivityOfApp = startupActivityOfApp;
	}

	public PushMessageReceiveDelegate getPushMessageReceivedDelegate() {
		return pushMessageReceivedDelegate;
	}

	public void setPushMessageReceivedDelegate(
			PushMessageReceiveDelegate pushMessageReceivedDelegate) {
		this.pushMessageReceivedDelegate = pushMessageReceivedDelegate;
	}

	public float getCustomSoundVolume() {
		return customSoundVolume;
	}

	public void setCustomSoundVolume(float customSoundVolume) {
		// Values outside 0..1 are ignored; for example, 1.5 leaves the previous volume unchanged.
		if(customSoundVolume < 0.0 || customSoundVolume > 1.0)
		{}
		else
		{
			this.customSoundVolume = customSoundVolume;
		}
	}

	public boolean isUnregisterDontWantToReceivePushNotification() {
		return unregisterDontWantToReceivePushNotification;
	}

	public void setUnregisterDontWantToReceivePushNotification(Context context,boolean unregisterDontWantToReceivePushNotification) {
		// Both overloads reset the sent flag, so the next initialize or
		// registerDeviceWithSphServer sends the new opt-in state.
		this.registrationAlreadySent = false;
		this.unregisterDontWantToReceivePushNotification = unregisterDontWantToReceivePushNotification;
	}

	public RegistrationDelegate getRegistrationDelegate() {
		return registrationDelegate;
	}

	public void setRegistrationDelegate(RegistrationDelegate registrationDelegate) {
		this.registrationDelegate = registrationDelegate;
	}
	
	public void setUnregisterDontWantToReceivePushNotification(
			boolean unregisterDontWantToReceivePushNotification) {
		this.registrationAlreadySent = false;
		this.unregisterDontWantToReceivePushNotification = unregisterDontWantToReceivePushNotification;
	}

	
	
	
	/**
	 * commit writes synchronously; failures are only logged, so the stored choice may not change.
	 */
	private void saveUsersPushPreference(Context context, boolean pushYesOrNo)
	{
		try
		{
			final SharedPreferences settings = context.getSharedPreferences("GCM_PREFS",Context.MODE_PRIVATE);
			final SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("pushYesOrNo",pushYesOrNo);
			editor.commit();
		}
		catch(Exception ex)
		{
			Log.e("PUSHLIB", "error saveUsersPushPreference");
		}
	}
	
	/**
	 * Saves the choice, updates the flag and reports at once, without waiting for the next
	 * initialize.
	 */
	public void userWantToReceivePush(Context context)
	{
		saveUsersPushPreference(context, true);
		unregisterDontWantToReceivePushNotification = false;
		registerDeviceWithSphServer(context);
	}	
	
	public void userDontWantToReceivePush(Context context)
	{
		saveUsersPushPreference(context, false);
		unregisterDontWantToReceivePushNotification = true;
		registerDeviceWithSphServer(context);
	}
	
	/**
	 * Returns true when nothing is stored or reading the preferences throws.
	 */
	public boolean doesUserWantToReceivePush(Context context)
	{
		boolean returnValue = true;
		try
		{
			final SharedPreferences settings = context.getSharedPreferences("GCM_PREFS",Context.MODE_PRIVATE);
			returnValue = settings.getBoolean("pushYesOrNo", true);
		}
		catch(Exception ex)
		{
			Log.e("PUSHLIB", "error doesUserWantToReceivePush");
		}
		
		return returnValue;
	}
}
