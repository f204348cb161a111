/*
 * Builds rating request URLs for articles, queues them in a shared map, and has a repeating timer
 * task send whatever is queued. NETRATION_SEND adds one entry per call. NETRATING_START_MONITORING
 * creates one timer, guarded by a null check, that every minute copies the queue and requests each
 * URL. An entry is removed only when its response code is 200, so any other result is retried on
 * the next tick. appSetup should run before sending, because the content group is read when each
 * URL is built and stays empty until then.
 */
package com.selsadex.zb.analytics;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.selsadex.zb.activities.ZBBaseActivity;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class Analytics
{
	private static String NET_RATING_URL = "http://secure-sg.imrworldwide.com/priv-bin/m?";
	
	private static String CONTENT_GROUP_VALUE ="";
	private static String CI = "sg-sph";
	
	private static int QUEUE_COUNTER = 0;
	private static int DELAY_TIME = 0;
	/**
	 * The first run starts at once because DELAY_TIME is 0, then repeats every 60,000 ms.
	 */
	private static int REPEAT_TIME = (60 * 1000);
	
	private static Timer NR_TIME = null;
	private static TimerTask NR_TIMERTASK = null;
	
	/**
	 * Keyed by QUEUE_COUNTER. It is touched by callers, the timer thread and the request
	 * callbacks, so each access locks on the map itself.
	 */
	static HashMap<Integer, String > CallQueue =  new HashMap<Integer, String>();
   
	public static void appSetup(ZBBaseActivity.APP_TYPE appType)
	{
		if(appType == ZBBaseActivity.APP_TYPE.ZBCHINA)
		{
			CONTENT_GROUP_VALUE = "ZB-CHINA-ANDROID-FEED";
		}
		else
		{
			CONTENT_GROUP_VALUE = "ZB-SINGAPORE-NEWS-ANDROID-FEED";
		}
	}
	/** 
	 * Queues a net rating call for an article.
	 * The si value sent is the feed id and the article title separated by a hyphen.
	 */
	public static void NETRATION_SEND(Context context, String feedId, String titleOfTheArticle)
	{
		QUEUE_COUNTER++;
		
		// Example: feedId 12 and title "A B" give si "12-A B", which is encoded as "12-A+B".
		String si = feedId + "-" + titleOfTheArticle;
		
		String url  = NET_RATING_URL + "id=" + getDeviceId(context) + "&" + "ci=" + CI + "&cg=" + CONTENT_GROUP_VALUE +  "&si=" + URLEncoder.encode(si);
		
		synchronized (CallQueue)
		{
			CallQueue.put(QUEUE_COUNTER, url);
		}
		
	}
	
	public static void NETRATING_START_MONITORING(final Context context)
	{
		if(NR_TIME == null)
		{
			NR_TIME = new Timer();
			NR_TIMERTASK = new TimerTask()
			{
				@Override
				public void run() 
				{
					//every minute send the queued calls to the network rating system.
					HashMap<Integer, String> pending;
					synchronized (CallQueue)
					{
						// The copy is taken under the lock so that callbacks removing entries
						// don't disturb the loop, and so that no lock is held while requests go
						// out.
						pending = new HashMap<Integer, String>(CallQueue);
					}
			        for (Map.Entry<Integer, String> entry : pending.entrySet()) 
			        {
			        	AQuery aq = new AQuery(context);
			        	final int key = entry.getKey();
			        	
			        	AjaxCallback<String> acb = new AjaxCallback<String>()
			            {
			            	@Override
			            	public void callback(String url, String other, AjaxStatus status)
			            	{
			        			//On 200 delete the key, otherwise leave the url in the queue to retry again..
			        			if(status.getCode() == 200)
			        			{
			        				synchronized (CallQueue)
			        				{
			        					CallQueue.remove(key);
			        				}
			        			}
			        			
			        		}
			            };
			            
			            acb.header("User-Agent","Mozilla/5.0 (Linux; U; Android 0.5; en-us) AppleWebKit/522+ (KHTML, like Gecko) Safari/419.3");
			            aq.ajax(entry.getValue(), String.class, acb);
			        }
				}
			};
			
			NR_TIME.schedule(NR_TIMERTASK , DELAY_TIME, REPEAT_TIME);
		}
	}
	
	public static void NETRATING_STOP_MONITORING()
	{
		if(NR_TIME != null)
		{
			// Cancelling stops future runs, and nulling the field lets a later start create a new
			// timer. Queued entries stay in CallQueue.
			NR_TIME.cancel();
			NR_TIME.purge();
			NR_TIME = null;
		}
	}
	
	 private static String getDeviceId(Context activity) 
	 {
		
		 final TelephonyManager tm = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
		 
		 final String tmDevice, tmSerial, androidId;
		 // Concatenating with "" turns a null result into the text "null", so hashCode below never
		 // runs on null.
		 tmDevice = "" + tm.getDeviceId();
		 tmSerial = "" + tm.getSimSerialNumber();
     
		 androidId = "" + Settings.Secure.getString(activity.getContentResolver(),Settings.Secure.ANDROID_ID);
     
		 // The Android id hash forms the high 64 bits. The device id hash, shifted left 32, is
		 // OR'd with the SIM serial hash to form the low 64 bits.
		 UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
		 String deviceId = deviceUuid.toString();
    
		 return deviceId;
	 }
	
	
}
