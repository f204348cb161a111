/*
 * Keeps the user's font size, terms acceptance and subscription marker in a SharedPreferences
 * file, and caches each value in a field. The file is chosen by app type when the one shared
 * instance is first built, and the stored values are read only then. Later getInstance calls just
 * swap the held Context. Each setter updates its field and commits to the file at once.
 * Subscription status comes from comparing the stored string with a fixed marker, and a failed
 * subscription write opens an alert screen through the held Context.
 */
package com.selsadex.zb.userpreference;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.selsadex.zb.activities.AlertActivity;
import com.selsadex.zb.activities.ZBBaseActivity;

public class UserPreference 
{
	private SharedPreferences mSharedPrefs;
	private static String PREF_NAME_SG="PREF_NAME_SG";
	private static String PREF_NAME_CHINA="PREF_NAME_CHINA";
	private static String USER_PREF_FONT_SIZE="USER_PREF_FONT_SIZE";
	private static String TNC_ACCEPTED="TNC_ACCEPTED";
	private static String SUBSCRIBED_USER="SUBSCRIBED_USER";
	//private values
	private Integer fontSize;
	private boolean tncAccepted;
	private String subscribedUser;
	private boolean isSubscribedUser;
	/**
	 * Marker written on purchase and compared on load; any other stored string counts as not
	 * subscribed.
	 */
	private static String SUBSCRIBED_STRING_IN_PREFERENCE="ZB:;8";
	
	public static  UserPreference instance=null;
	/*
	* Method to force singleton pattern for this class
	 */
	public static UserPreference getInstance(Context thisAppContext)
	{
		// Once an instance exists it is kept, so the preference file picked at first creation
		// stays in use; only the Context is replaced.
		if (instance!=null)
		{
			instance.setContext(thisAppContext);
			return(instance);
		}
		else
		{
			instance=new UserPreference(thisAppContext);
			return (instance);
		}
	}	
	
	//Private constructor to force singleton pattern for UserPreference class
	private UserPreference(Context thisAppContext)
	{
		if (ZBBaseActivity.appType==ZBBaseActivity.APP_TYPE.ZBCHINA)
		{
			mSharedPrefs=thisAppContext.getSharedPreferences(PREF_NAME_CHINA, 0);
		}
		else
		{
			mSharedPrefs=thisAppContext.getSharedPreferences(PREF_NAME_SG, 0);
		}
		mContext=thisAppContext;
		// Defaults apply when a key was never written: font size 20 and terms not accepted.
		fontSize=mSharedPrefs.getInt(USER_PREF_FONT_SIZE, 20);
		tncAccepted=mSharedPrefs.getBoolean(TNC_ACCEPTED, false);
		subscribedUser=mSharedPrefs.getString(SUBSCRIBED_USER, "");
		if (subscribedUser.compareTo(SUBSCRIBED_STRING_IN_PREFERENCE)==0)
		{
			this.isSubscribedUser=true;
		}
		else
		{
			this.isSubscribedUser=false;
		}
	}
	
	//Method to the check if the user is subscribed user.
	public boolean checkIfSubscribedUser()
	{
		boolean retVal=false;
		if (isSubscribedUser==true)
		{
			retVal=true;
		}
		else
		{
			// After construction only the purchase method changes subscribedUser, so this recheck
			// turns true only after a purchase in this process.
			if (subscribedUser.compareTo(SUBSCRIBED_STRING_IN_PREFERENCE)==0)
			{
				isSubscribedUser=true;
				retVal=true;
			}
			else
			{
				isSubscribedUser=false;
				retVal=false;
			}
		}
		
		return (retVal);
		
	}
	
	//Method called after successful subscription purchase.
	public void purchaseCompletedMarkUserAsSubscribedUser()
	{
		try
		{
			// The field is set before the write, so checkIfSubscribedUser returns true in this
			// process even if the commit below throws.
			subscribedUser=SUBSCRIBED_STRING_IN_PREFERENCE;
			SharedPreferences.Editor editor=mSharedPrefs.edit();
			editor.putString(SUBSCRIBED_USER, SUBSCRIBED_STRING_IN_PREFERENCE);
			editor.commit();
		}
		catch (Exception e)
		{
			if (this.mContext!=null)
			{
				Intent i= new Intent(mContext, AlertActivity.class);
				// The held Context may not be an Activity, and starting an activity from a
				// non-Activity Context needs a new task.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				//Optional for custom error message
				i.putExtra("ERROR", "Error writing subscription status to preference");
				mContext.startActivity(i);
			}
		}
	}
	
	
	private Context mContext;
	public Context getContext()
	{
		return (mContext);		
	}
	
	public void setContext(Context thisAppContext)
	{
		mContext=thisAppContext;
	}
	
	//Setters and getters
	public Integer getFontSize() {
		return fontSize;
	}
	public void setFontSize(Integer fontSize) {
		//Set guard against invalid values for fontSize
		if (fontSize>=10 && fontSize <=30)
		{
			this.fontSize = fontSize;
			SharedPreferences.Editor editor=mSharedPrefs.edit();
			editor.putInt(USER_PREF_FONT_SIZE, fontSize);
			editor.commit();
		}			
	}
	public boolean isTncAccepted() {
		return tncAccepted;
	}
	public void setTncAccepted(boolean tncAccepted) {
		this.tncAccepted = tncAccepted;
		SharedPreferences.Editor editor=mSharedPrefs.edit();
		editor.putBoolean(TNC_ACCEPTED, tncAccepted);
		editor.commit();
	}
}
