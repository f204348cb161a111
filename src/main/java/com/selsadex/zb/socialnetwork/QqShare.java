/*
 * Builds a web share link carrying the encoded title and url and opens it in WebShareActivity.
 */
package com.selsadex.zb.socialnetwork;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.selsadex.zb.activities.WebShareActivity;

public class QqShare 
{
	public void share(Activity activity , String url, String title)
    {
		// Uri.encode escapes characters such as & and =, so a title or url that contains them
		// cannot break the query string.
		String webSharingUrlToCall = "http://v.t.qq.com/share/share.php?title=" + Uri.encode(title) + "&url=" + Uri.encode(url);
    	Intent webShareIntent = new Intent(activity,WebShareActivity.class);
        webShareIntent.putExtra("URL", webSharingUrlToCall);
        webShareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(webShareIntent);
    }
}
