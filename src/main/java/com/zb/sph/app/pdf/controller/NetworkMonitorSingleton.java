/*
 * Tracks whether the device has a usable network in a public flag read through the static
 * instance. checkIfOnlineFirstTime checks the active network once. onReceive, run for each
 * broadcast this receiver gets, repeats the same test and writes the result to instance.connected,
 * so both paths update the shared object.
 */
package com.zb.sph.app.pdf.controller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkMonitorSingleton extends BroadcastReceiver 
{
	/**
	 * True only when the active network reports both available and connected. It stays false until
	 * a check runs, and on any error.
	 */
	public boolean connected = false;

	NetworkInfo mobileInfo;
    NetworkInfo wifiInfo;
    ConnectivityManager connectivityManager;
    private Context mContext = null;

    /**
     * Shared object that onReceive always writes to, even when Android delivers the broadcast to a
     * different receiver object.
     */
    public static NetworkMonitorSingleton instance = new NetworkMonitorSingleton();
    
    /***
     *
     * Behavior:
     * 1> if phone has an active network that is available and connected,
     * 	   sets connected to true.
     * 2> else if phone somehow does not have a connection
     *  or if something induced an error,
     *  sets connected to false.
     *
     * ***/
	public void checkIfOnlineFirstTime(Context context) 
	{
		this.mContext = context;
		
		try 
		{
			 connectivityManager = (ConnectivityManager )context.getSystemService(Context.CONNECTIVITY_SERVICE);

			 NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
	          
	          if (networkInfo != null) 
	          {
	        	  // A network that is available but not yet connected still yields false.
	        	  connected = networkInfo.isAvailable() && networkInfo.isConnected();
	        	  Log.d("connected ", "" + connected);
	          } 
	          else 
	          {
	        	  connected = false;
	        	  Log.d("connected ", "" + connected);
	          }
		} 
		catch (Exception e) 
		{
			connected = false;
			
			Log.d("ERROR", "Network check error: " + e.getMessage());
			
			// This cast requires the context to be an Activity; any other context throws
			// ClassCastException from inside the catch block.
			final Activity act = (Activity) context;
			
        	act.runOnUiThread(new Runnable(){
				@Override
				public void run() 
				{
				}

        	});
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		ConnectivityManager m_connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				
		NetworkInfo activeNetInfo = m_connectivityManager.getActiveNetworkInfo();
	    m_connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	       
	    if (activeNetInfo != null)
	    {
	    	// Written to the shared instance rather than to this, so readers of
	    	// NetworkMonitorSingleton.instance see the latest broadcast result.
	    	instance.connected = activeNetInfo.isAvailable() && activeNetInfo.isConnected();
	    }
	    else
	    {
	    	instance.connected = false;
	    }		
	}

}
