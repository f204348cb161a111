/*
 * Opens an in-app web share page for an article by passing a built URL to WebShareActivity.
 */
package com.selsadex.zb.socialnetwork;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.selsadex.zb.activities.WebShareActivity;

public class OneSixThreeShare 
{
	public void share(Activity activity , String url, String title, String publication)
    {
		// url and title are encoded, publication is appended as given, and info is the encoded
		// title, a space, then the encoded url.
		String webSharingUrlToCall = "http://t.163.com/article/user/checkLogin.do?link=" + Uri.encode(url) + "&source=" + publication + "&info=" + Uri.encode(title)+ " " + Uri.encode(url);
    	Intent webShareIntent = new Intent(activity,WebShareActivity.class);
        webShareIntent.putExtra("URL", webSharingUrlToCall);
        webShareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(webShareIntent);
    }
}
