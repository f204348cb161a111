/*
 * Fetches an HTML banner for the bottom of a listing page on a background thread and hands it to a
 * registered callback. One shared instance picks its ad URL in the constructor from the build type
 * and the app type. triggerAdFetch clears the current ad, checks the listing-bottom switch in
 * AdControlSingleton and requests the URL through AQuery. The response callback stores a new
 * AdData when the body is usable, then canCallBackDelegate notifies the delegate if an ad exists
 * and clears the in-progress flag. A delegate set before the fetch finishes receives the result.
 */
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

public class ListingPageBottomBannerManager {
   
    /**
     * Created eagerly when the class loads, so the constructor reads BuildSetting.buildType and
     * ZBBaseActivity.appType at that moment.
     */
    public static  ListingPageBottomBannerManager instance = new ListingPageBottomBannerManager();
    
    private AdData ad = new AdData();
    private ListingPageBottomBannerReadyCallback delegate = null;
    /**
     * True only for build types other than DEVELOPMENT and PRODUCTION; in demo mode the URL is
     * requested without a random suffix.
     */
    private boolean demoMode = false;
    /**
     * Stays null when the app type is neither ZBCHINA nor ZBSINGAPORE.
     */
    private String adUrlString;
    /**
     * Keeps triggerAdFetch from starting a second fetch while one is running; canCallBackDelegate
     * clears it.
     */
    private boolean adFetchInProgress = false;
    
    private ListingPageBottomBannerManager() {
        switch (BuildSetting.buildType) {
            case DEVELOPMENT:
                switch (ZBBaseActivity.appType) {
                    case ZBCHINA:
                        adUrlString = ZbChinaContstants.DEV_AD_HEADLINE_BOTTOM_URL;
                        break;
                    case ZBSINGAPORE:
                        adUrlString = ZbSingaporeContstants.DEV_AD_HEADLINE_BOTTOM_URL;
                        break;
                    default:
                        adUrlString = null;
                        break;
                }
                break;
            case PRODUCTION:
                switch (ZBBaseActivity.appType) {
                    case ZBCHINA:
                        adUrlString = ZbChinaContstants.PROD_AD_HEADLINE_BOTTOM_URL;
                        break;
                    case ZBSINGAPORE:
                        adUrlString = ZbSingaporeContstants.PROD_AD_HEADLINE_BOTTOM_URL;
                        break;
                    default:
                        adUrlString = null;
                        break;
                }
                break;
            default:
                demoMode = true;
                switch (ZBBaseActivity.appType) {
                    case ZBCHINA:
                        adUrlString = ZbChinaContstants.DEMO_AD_HEADLINE_BOTTOM_URL;
                        break;
                    case ZBSINGAPORE:
                        adUrlString = ZbSingaporeContstants.DEMO_AD_HEADLINE_BOTTOM_URL;
                        break;
                    default:
                        adUrlString = null;
                        break;
                }
                break;
        }
    }
    
    
    public AdData getAd() {
        return ad;
    }
    public void setAd(AdData ad) {
        this.ad = ad;
    }
    
    /**
     * Calls the delegate only when both the delegate and ad are non-null, so a failed, short or
     * switched-off fetch produces no callback. It always clears the in-progress flag so a later
     * trigger can run.
     */
    private void canCallBackDelegate() {
        if (delegate != null) {
            if (ad!=null) {
                delegate.listingPageBottomBannerReady(ad);
            }
        }
        this.adFetchInProgress = false;
    }
    
    public  void triggerAdFetch(final Activity activity) {
           if (!adFetchInProgress) {
               adFetchInProgress = true;
               (new Thread () {
                   @Override
                   public void run() {
                       super.run();
                       // Turns off HTTP keep-alive for the whole process before the request is
                       // made.
                       System.setProperty("http.keepAlive", "false");
                       Random random = new Random();
                       // Cleared first so getAd returns null during the fetch and stays null
                       // unless a valid response arrives.
                       ad = null;
                       
                       // The fetch runs only when the switch equals "on", ignoring case; otherwise
                       // the else branch reports at once, which with ad now null only clears the
                       // flag.
                       if (AdControlSingleton.instance.getListingBottomAdOn().compareToIgnoreCase("on") == 0) {
                           
                               try {
                                 final String url;
                                 // nextInt(900) yields 0 to 899, so the suffix runs from 99 to
                                 // 998, for example 0 gives "99" and 899 gives "998".
                                 if (!demoMode) {
                                     // random suffix on the ad URL
                                     url = adUrlString+Integer.toString(99 + random.nextInt(900));
                                 }else {
                                     url = adUrlString;
                                 }
                                 
                                 // AQuery performs the request asynchronously and calls the
                                 // callback below when it completes.
                                 AQuery myAquery = new AQuery(activity);
                                 AjaxCallback<String> cb = new AjaxCallback<String>() {
                                     @Override
                                     public void callback(String url, String object, AjaxStatus status)
                                     {
                                         // Only HTTP 200 with a body longer than 30 characters
                                         // counts as an ad; a 30-character body is ignored and ad
                                         // stays null.
                                         if(status.getCode() == 200) {
                                             if (object.length()>30) {
                                                 ad = new AdData();
                                                 ad.setHtmlString(object);
                                             }
                                         }
                                         // Runs for every response, including failures, so the
                                         // in-progress flag is always released once a request
                                         // completes.
                                         canCallBackDelegate();
                                     }
                                 };
                                 cb.header("User-Agent", "Mozilla/5.0 (Linux; U; Android 0.5; en-us) AppleWebKit/522+ (KHTML, like Gecko) Safari/419.3");
                                 myAquery.ajax(url, String.class, cb);
                             } catch (Exception e) {
                                 Log.e("ERROR","bottom banner error: "+e.getMessage());
                             }
                       } else {
                           canCallBackDelegate();
                       }
                   }
               }).start();
           }
     }

    public ListingPageBottomBannerReadyCallback getDelegate() {
        return delegate;
    }

    public void setDelegate(ListingPageBottomBannerReadyCallback delegate) {
        this.delegate = delegate;
    }
}
