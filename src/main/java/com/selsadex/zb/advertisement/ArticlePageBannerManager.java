package com.selsadex.zb.advertisement;

import android.app.Activity;
import android.util.Log;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.selsadex.zb.activities.ZBBaseActivity;
import com.selsadex.zb.buildsetting.BuildSetting;
import com.selsadex.zb.buildsetting.ZbChinaContstants;
import com.selsadex.zb.buildsetting.ZbSingaporeContstants;

import java.util.Random;

/**
 * Singleton that fetches the article page banner ad on a background thread and reports it to one
 * delegate. A response counts as the same ad when its length equals the last one's.
 */
public class ArticlePageBannerManager {
	
	public static ArticlePageBannerManager instance = new ArticlePageBannerManager();
	
	private AdData ad = null;
	
	private ArticlePageBannerReadyCallback delegate = null;
	
	private String lastAdData = null;
	private int lastAdDataLength = 0;
	
	//when it is on, no random number is appended to the ad url
	private boolean demoMode = false;
	//the ad fetch in progress flag is there to prevent duplicate ad fetch trigger
	private boolean adFetchInProgress = false;
	
	private String adUrlString;
	
	//private constructor
	private ArticlePageBannerManager(){
		
	}
	
	/**
	 * After this, the next fetched ad is reported as new whatever its length.
	 */
	public void resetSameAdCheck(){
		lastAdData = null;
		lastAdDataLength = 0;
	}
	
	public AdData getAd() {
		return ad;
	}

	public void setAd(AdData ad) {
		this.ad = ad;
	}
	
	/**
	 * Always clears the in-progress flag, even with no delegate. A not-same result is only
	 * reported while ad is non-null.
	 */
	private void canCallBackDelegate(boolean sameAd){
		if(delegate != null){
			if(sameAd){
				delegate.sameOldAd();
			}else{
				if(ad != null){
					delegate.articlePageBannerReady(ad);
				}
			}			
		}
		adFetchInProgress = false;// set it to false
	}
	
	/**
	 * Calls made while a fetch is in progress are ignored.
	 */
	public void triggerAdFetch(final Activity activity){
		if(!adFetchInProgress){
			adFetchInProgress = true;
			Thread adThread = new Thread(){
				public void run(){
					super.run();
					
					switch(ZBBaseActivity.appType) {
					case ZBCHINA:
						switch (BuildSetting.buildType) {
						case DEVELOPMENT:
							adUrlString = ZbChinaContstants.DEV_AD_INPAGE_URL;
							break;
						case PRODUCTION:
							adUrlString = ZbChinaContstants.PROD_AD_INPAGE_URL;
							break;
						default:
							adUrlString = ZbChinaContstants.DEMO_AD_INPAGE_URL;
							break;
						}
						break;
					case ZBSINGAPORE:
						switch (BuildSetting.buildType) {
						case DEVELOPMENT:
							adUrlString = ZbSingaporeContstants.DEV_AD_INPAGE_URL;
							break;
						case PRODUCTION:
							adUrlString = ZbSingaporeContstants.PROD_AD_INPAGE_URL;
							break;
						default:
							adUrlString = ZbSingaporeContstants.DEMO_AD_INPAGE_URL;
							break;
						}
						break;	
					default:
						adUrlString = null;
						break;
					}
					
				    // This is a process-wide property, so it affects every HTTP connection, not
				    // just this fetch.
				    System.setProperty("http.keepAlive", "false");
				    
					Random random = new Random();
					
					// Cleared first, so when the banner setting is off no ready callback fires and
					// only the flag is reset.
					ad = null;
					
					//if the setting is not on, give callback right away.
					if(AdControlSingleton.instance.getArticleBannerAdOn().compareToIgnoreCase("on") == 0){
						try{
							String url = null;
							
							if(!demoMode){
								// nextInt(900) gives 0..899, so the suffix is 99..998, appended
								// with no separator.
								url = adUrlString + (random.nextInt(900) + 99);
							}else{
								url = adUrlString;
							}
							
							AQuery aq = new AQuery(activity);
							
							AjaxCallback<String> acb = new AjaxCallback<String>() {
								public void callback(String url, String string, AjaxStatus status) {
									// Other status codes and bodies of 30 characters or fewer
									// clear the flag without any delegate call.
									if (status.getCode() == 200) { // HTTP status code OK or not
										if (string.length() > 30) { // Return length more than 30 characters
					
											// Replaced even when the ad turns out to be old, so
											// getAd returns the latest response.
											ad = new AdData();
											ad.setHtmlString(string);
											
											boolean adIsNew = false;
											
											//for the first ad it loads after refresh, compare the ad with lastAdData only if it is not null
											int newAdLength = string.length();
											// Two different ads of equal length are treated as the
											// same ad.
											if(lastAdData != null){												
												//then check the length
												if(lastAdDataLength != newAdLength){													
													//then yes this is a new ad
													adIsNew = true;																										
												}else{
													//no this is old ad, don't assign, ignore it
													canCallBackDelegate(true);
												}
											}else{
												//this is the first ad, display this
												adIsNew = true;
											}
																						
											lastAdData = null;/// reset it
											lastAdData = string.toString();
											lastAdDataLength = newAdLength;
											
											// Without a delegate the new ad is only stored, for
											// getAd.
											if(delegate != null){
												if(adIsNew){
													canCallBackDelegate(false);
												}
											}											
										}
									}
									adFetchInProgress = false;//set it to false
								}
							};
							
							acb.header("User-Agent", "Mozilla/5.0 (Linux; U; Android 0.5; en-us) AppleWebKit/522+ (KHTML, like Gecko) Safari/419.3");							
							aq.ajax(url, String.class, acb);					
							
						}catch(Exception ex){
							Log.e("ERROR", "article banner error: " + ex.getMessage());							
						}
					}else{
						//give the delegate callback right away. not old ad
						canCallBackDelegate(false);
					}
				}				
			};	
			adThread.start();
		}		
	}	
	
	public ArticlePageBannerReadyCallback getDelegate() {
		return delegate;
	}

	public void setDelegate(ArticlePageBannerReadyCallback delegate) {
		this.delegate = delegate;
	}
}
