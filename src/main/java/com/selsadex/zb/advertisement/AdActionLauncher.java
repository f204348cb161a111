/*
 * Carries out the actions an ad link asks for: showing a page in AdTouchActivity or the system
 * browser, dialing, texting, playing a video, and pinging a tracking URL. Most handlers treat text
 * before a known marker as a tracking prefix. When the marker is found after index 0, the whole
 * URL is fetched on a background thread by sendTrackingUrl, and only the part from the marker on
 * is acted on. Handlers catch exceptions inside their bodies, then log and toast them.
 */
package com.selsadex.zb.advertisement;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class AdActionLauncher {

	
	private Context mContext = null;
	
	private WebView mWebView = null;
	
	public AdActionLauncher(Context context, WebView webView){
		mContext = context;
		mWebView = webView;
	}
	
	/**
	 * Runs the plain HTTP path, so a test URL gets the same prefix split and AdTouchActivity
	 * launch as a real click.
	 */
	public void takeTestAction(String url){
		takeHttpAction(url);
	}
	
	/**
	 * Fires a tracking request without waiting for it: a new thread opens the URL and reads one
	 * byte so the request actually goes out. A null URL is ignored.
	 */
	public void sendTrackingUrl(String url){
		final String trackingUrl = url; 
		if(trackingUrl != null){
			new Thread(new Runnable() {
				InputStream is = null;
				@Override
				public void run() {
					try 
					{
						URL trackerUrl = new URL(trackingUrl);
						
						is = trackerUrl.openStream();
						is.read();
						
					} 
					catch (Exception e) 
					{
						Log.e("AD_ERROR:", "sendTrackingUrl:" + e.getMessage());
						
			    		final String msg = "sendTrackingUrl:" + e.getMessage();
			    		// The worker thread has no looper for a toast, so the message is posted to
			    		// the main thread.
			    		new Handler(Looper.getMainLooper()).post(new Runnable() {
			    			@Override
			    			public void run() {
			    				Toast.makeText(mContext , msg, Toast.LENGTH_LONG).show();
			    			}
			    		});
					} 
					finally
					{
						try 
						{
							if(is != null){
								is.close();
							}
						} 
						catch (IOException e) 
						{
							Log.e("AD_ERROR:", "sendTrackingUrl:" + e.getMessage());
						}
					}
				}
			}).start();
			
		}
	}
	
	
	public void takeCallAction(String url){
		Log.d("AD_ACTION", url);
		try{
			int locationOfTel = url.indexOf("tel://");
			
			if(locationOfTel > 0){
				sendTrackingUrl(url);
				String tmpStr = url.substring(locationOfTel);
				tmpStr = tmpStr.replace("://", ":");
				Intent callIntent = new Intent(Intent.ACTION_DIAL);
		        Log.d("CALL_URL", tmpStr);
		        callIntent.setData(Uri.parse(tmpStr));
		        mContext.startActivity(callIntent);
			}else{
				String tmpStr = url.replace("://", ":");
				Intent callIntent = new Intent(Intent.ACTION_DIAL);
		        Log.d("CALL_URL", tmpStr);
		        callIntent.setData(Uri.parse(tmpStr));
		        mContext.startActivity(callIntent);
			}
		}catch(Exception e){
			Log.e("AD_ERROR:", "takeCallAction:" + e.getMessage());
    		Toast.makeText(mContext , "takeCallAction:" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * When "http:" appears after index 0, the whole URL is pinged and only the text from "http:"
	 * on goes to AdTouchActivity in the "URL" extra. A URL that starts with "http:" is opened as
	 * is, with no ping.
	 */
	public void takeHttpAction(String url){
		try{
			int locationOfHttp = url.indexOf("http:");
			
			if(locationOfHttp > 0){
				sendTrackingUrl(url);
				String tmpStr = url.substring(locationOfHttp);	
				Intent i1 = new Intent(mContext, AdTouchActivity.class);
				i1.putExtra("URL", tmpStr);
				mContext.startActivity(i1);
			}else{
				Intent i1 = new Intent(mContext, AdTouchActivity.class);
				i1.putExtra("URL", url);
				mContext.startActivity(i1);
			}
			
		}catch(Exception e){
			Log.e("AD_ERROR:", "takeHttpAction:" + e.getMessage());
    		Toast.makeText(mContext , "takeHttpAction:" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
		
	}
	
	/**
	 * Same split as takeHttpAction, keyed on "https:".
	 */
	public void takeHttpsAction(String url){
		try{
			int locationOfHttp = url.indexOf("https:");
			
			if(locationOfHttp > 0){
				sendTrackingUrl(url);
				String tmpStr = url.substring(locationOfHttp);
				Intent i1 = new Intent(mContext, AdTouchActivity.class);
				i1.putExtra("URL", tmpStr);
				mContext.startActivity(i1);
			}else{
				Intent i1 = new Intent(mContext, AdTouchActivity.class);
				i1.putExtra("URL", url);
				mContext.startActivity(i1);
			}
			
		}catch(Exception e){
			Log.e("AD_ERROR:", "takeHttpsAction:" + e.getMessage());
    		Toast.makeText(mContext , "takeHttpsAction:" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Opens the link with ACTION_VIEW in the system browser rather than AdTouchActivity. replace
	 * rewrites every "safari:" in the kept text to "http:".
	 */
	public void takeSafariAction(String url){
		Log.d("AD_ACTION", url);
		try{
			int locationOfSafari = url.indexOf("safari:");
			
			if(locationOfSafari > 0){
				sendTrackingUrl(url);
				String tmpStr = url.substring(locationOfSafari).replace("safari:", "http:");
				Uri uriUrl = Uri.parse(tmpStr);
				Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
				mContext.startActivity(launchBrowser);
			}else{
				String tmpStr = url.replace("safari:", "http:");
				Uri uriUrl = Uri.parse(tmpStr);
				Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
				mContext.startActivity(launchBrowser);
			}
			
		}catch(Exception e){
			Log.e("AD_ERROR:", "takeSafariAction:" + e.getMessage());
    		Toast.makeText(mContext , "takeSafariAction:" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * No tracking ping is sent, and a URL without ".mp4" after index 0 is ignored. Spaces become
	 * %20 so Uri.parse keeps the whole path. FLAG_ACTIVITY_NEW_TASK lets the start work from a
	 * non-activity context.
	 */
	public void takeVideoAction(String url){
		Log.d("AD_ACTION", url);
		try{
			int locationOfVideo = url.indexOf(".mp4");
			if(locationOfVideo > 0){
				//render video with an external player
		        Intent tostart = new Intent(Intent.ACTION_VIEW);
		        tostart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				tostart.setDataAndType(Uri.parse(url.replace(" ", "%20")), "video/*");
				mContext.startActivity(tostart);	
			}
		}catch(Exception e){
			Log.e("AD_ERROR:", "takeVideoAction:" + e.getMessage());
    		Toast.makeText(mContext , "takeVideoAction:" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Rewrites map: to http: and shows the result in AdTouchActivity, using the same
	 * tracking-prefix split.
	 */
	public void takeMapAction(String url){
		Log.d("AD_ACTION", url);
		try{
			int locationOfMap = url.indexOf("map:");
			
			if(locationOfMap > 0){
				sendTrackingUrl(url);
				String tmpStr = url.substring(locationOfMap).replace("map:", "http:");
				Intent i = new Intent(mContext, AdTouchActivity.class);
				i.putExtra("URL", tmpStr);
				mContext.startActivity(i);
			}else{
				Intent i = new Intent(mContext, AdTouchActivity.class);
				String tmpStr = url.replace("map:", "http:");
				i.putExtra("URL", tmpStr);
				mContext.startActivity(i);
			}
			
		}catch(Exception e){
			Log.e("AD_ERROR:", "takeMapAction:" + e.getMessage());
    		Toast.makeText(mContext , "takeMapAction:" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	public void takeSmsAction(String url){
		Log.d("AD_ACTION", url);
		try{	
			boolean bFail = false;
			int locationOfSms = url.indexOf("sms://");
			int locationOfMessage = url.indexOf("&message=");
			String message = "";
			String phoneNumber  = "";
			
			if(locationOfMessage > 0){
				message = url.substring(locationOfMessage+9);
				phoneNumber = url.substring(locationOfSms+6, locationOfMessage);
			}else{
				if(locationOfSms>=0){
					phoneNumber = url.substring(locationOfSms+6);
				}else{
					bFail = true;
					Toast.makeText(mContext , "sms://...&message=..." + " expected", Toast.LENGTH_LONG).show();
				}
			}
			if(!bFail){
				if(locationOfSms > 0){
					sendTrackingUrl(url);
				}
				Uri.parse("smsto:" + phoneNumber);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.putExtra("address", phoneNumber);
				intent.putExtra("sms_body", Uri.decode(message));
				intent.setType("vnd.android-dir/mms-sms");
				mContext.startActivity(intent);
			}
		}catch(Exception e){
			Log.e("AD_ERROR:", "takeSmsAction:" + e.getMessage());
    		Toast.makeText(mContext , "takeSmsAction:" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
}
