/*
 * Intercepts link clicks in an ad web view and sends each scheme recognised by SphProtocolsMatch
 * to the matching AdActionLauncher handler. A handled URL returns true, so the web view does not
 * load it itself. Anything else falls back to the default WebViewClient behaviour.
 */
package com.selsadex.zb.advertisement;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class AdWebViewClient extends WebViewClient {

	private Context mContext = null;
	private AdActionLauncher mAdActionLauncher = null;
	private SphProtocolsMatch mSphProtocolsMatch = null;
	
	public AdWebViewClient(Context context, WebView webView){
		mContext = context;
		mSphProtocolsMatch = new SphProtocolsMatch();
		mAdActionLauncher = new AdActionLauncher(mContext, webView);
	}
		
	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		// Shows load errors as a toast and logs them with the failing URL.
		Toast.makeText(mContext , description, Toast.LENGTH_LONG).show();
		Log.d("AD_ERROR", description + " URL: " + failingUrl);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean bResult = false;
		
		SphProtocolsMatch.SPH_PROTOCOLS protocols = mSphProtocolsMatch.checkUrl(url);
		
		switch(protocols){
			case HTTP:
				mAdActionLauncher.takeHttpAction(url);
				bResult = true;
				break;
			case HTTPS:
				mAdActionLauncher.takeHttpsAction(url);
				bResult = true;
				break;
			case TEL:
				mAdActionLauncher.takeCallAction(url);
				bResult = true;
				break;
			case SAFARI:
				mAdActionLauncher.takeSafariAction(url);
				bResult = true;
				break;
			case MAP:
				mAdActionLauncher.takeMapAction(url);
				bResult = true;
				break;
			case VIDEO:
				mAdActionLauncher.takeVideoAction(url);
				bResult = true;
				break;
			case SMS:
				mAdActionLauncher.takeSmsAction(url);
				bResult = true;
				break;
			default:
				break;
		}
		
	    if(bResult){
	    	return(true);
	    }else{
	    	return super.shouldOverrideUrlLoading(view, url);
	    }
	}
	
	@Override
    public void onPageFinished(WebView view, String url) {
		// Makes the web view visible once a page has finished loading.
		view.setVisibility(View.VISIBLE);
    }
	
	@Override
    public void onLoadResource(WebView view, String url) {
    }


}
