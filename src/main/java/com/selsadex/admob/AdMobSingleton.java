/*
 * Creates and shows ads with the Google Mobile Ads publisher classes through one lazily created
 * instance. That instance holds the application context, the consumer listener, the swipe count
 * and the splash timestamps. The three banner factories each build a PublisherAdView, start a load
 * and pass load results to the listener. showInterstitialAdIfNeeded loads a new interstitial and
 * shows it from its onAdLoaded callback. The swipe counter and both splash methods decide when to
 * call it. setApplicationContext must run before any ad method or incrementSwipeCount.
 */
package com.selsadex.admob;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.selsadex.admobmodule.R;

import java.util.Date;

public class AdMobSingleton {
    private static AdMobSingleton adMobSingleton = null;
    private final String TAG = getClass().getName();
    /**
     * Counts swipes since the instance was created or since the last resetSwipeCount.
     */
    private int mSwipeCount = 0;
    private Context applicationContext = null;
    private PublisherInterstitialAd interstitial;
    private AdConsumerListener adConsumerListener;
    /**
     * Set by the one-argument showSplashAdIfNeeded and never cleared here, so that overload shows
     * at most one splash for the life of the instance.
     */
    private boolean isSplashShown = false;
    /**
     * Epoch milliseconds of the last splash; 0 means no splash has been recorded yet.
     */
    private long lastTimeWhenSplashAdWasShown = 0;

    private AdMobSingleton() {
        mSwipeCount = 0;
    }

    public static AdMobSingleton getInstance() {
        if (adMobSingleton == null) {
            adMobSingleton = new AdMobSingleton();
        }
        return adMobSingleton;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public void setApplicationContext(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Returns the view at once while the load runs in the background. The view is made visible
     * when an ad loads and GONE when the load fails, so a failed slot takes no space.
     */
    public PublisherAdView getBannerAdForPosition(AdSize adSize, String adUnitId) {
        if (applicationContext == null) {
            Log.e(TAG, "Application context is not set ... Please set it using setApplicationContext");
            System.exit(0);
        }

        final PublisherAdView adView = new PublisherAdView(applicationContext);
        adView.setAdSizes(adSize);
        adView.setAdUnitId(adUnitId);
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
        builder.addTestDevice(PublisherAdRequest.DEVICE_ID_EMULATOR);
        builder.addTestDevice("1F8C41B5FBFDDDC5995D984C85968252");
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        builder.addTestDevice("CF4BA91AB2FFC39CA7CDD1ADC0F55058");


        PublisherAdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
                if (adConsumerListener != null) {
                    adConsumerListener.onAdLoaded();

                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adView.setVisibility(View.GONE);
                if (adConsumerListener != null) {
                    adConsumerListener.onAdFailedToLoad(errorCode);

                }
            }
        });
        return adView;
    }

    /**
     * Same request as getBannerAdForPosition, but visibility is never changed, so the caller
     * decides how a failed slot looks.
     */
    public PublisherAdView getCustomSizeBannerAd(AdSize adSize, String adUnitId) {
        if (applicationContext == null) {
            Log.e(TAG, "Application context is not set ... Please set it using setApplicationContext");
            System.exit(0);
        }
        final PublisherAdView adView = new PublisherAdView(applicationContext);
        adView.setAdSizes(adSize);
        adView.setAdUnitId(adUnitId);
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
        builder.addTestDevice(PublisherAdRequest.DEVICE_ID_EMULATOR);
        builder.addTestDevice("1F8C41B5FBFDDDC5995D984C85968252");
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        builder.addTestDevice("CF4BA91AB2FFC39CA7CDD1ADC0F55058");

        PublisherAdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (adConsumerListener != null) {
                    adConsumerListener.onAdLoaded();

                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (adConsumerListener != null) {
                    adConsumerListener.onAdFailedToLoad(errorCode);

                }
            }
        });
        return adView;
    }

    /**
     * Lets the ad server choose among several sizes. The view starts GONE and only becomes visible
     * once an ad loads.
     */
    public PublisherAdView getMultipleSizes(String adUnitId, AdSize... adSizes) {
        if (applicationContext == null) {
            Log.e(TAG, "Application context is not set ... Please set it using setApplicationContext");
            System.exit(0);
        }
        final PublisherAdView adView = new PublisherAdView(applicationContext);
        adView.setAdSizes(adSizes);
        adView.setAdUnitId(adUnitId);

        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
        builder.addTestDevice(PublisherAdRequest.DEVICE_ID_EMULATOR);
        builder.addTestDevice("1F8C41B5FBFDDDC5995D984C85968252");
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        builder.addTestDevice("CF4BA91AB2FFC39CA7CDD1ADC0F55058");
        builder.addTestDevice("F284F8839375D6EEF438F37F9BCFF471");
        builder.addTestDevice("5E12A35D2394DD67D18762700E874D52");


        // Hidden until an ad has loaded
        adView.setVisibility(View.GONE);
        adView.loadAd(builder.build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
                if (adConsumerListener != null) {
                    adConsumerListener.onAdLoaded();

                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adView.setVisibility(View.GONE);
                if (adConsumerListener != null) {
                    adConsumerListener.onAdFailedToLoad(errorCode);

                }
            }
        });
        return adView;
    }

    /**
     * Example: with showInterstitialAtCount 3 and interstitialCap 2, interstitials are requested
     * at swipes 3 and 6. Swipe 9 exceeds 3*2=6, so none follow until resetSwipeCount. A cap of 0
     * turns them off.
     */
    public void incrementSwipeCount(String adUnitId, int showInterstitialAtCount, int interstitialCap) throws Exception {

        // Rejecting zero also keeps the modulo below from dividing by zero. The message is read
        // through the application context, so that context must already be set.
        if (showInterstitialAtCount <= 0) {
            throw new Exception(getApplicationContext().getString(R.string.invalid_count_for_showing_interstial_ad));
        }
        mSwipeCount++;
        if (mSwipeCount % showInterstitialAtCount == 0 && mSwipeCount <= showInterstitialAtCount * interstitialCap && interstitialCap != 0) {
            showInterstitialAdIfNeeded(adUnitId);
        }
    }

    public void resetSwipeCount() {
        mSwipeCount = 0;
    }

    /**
     * The gap is fixed at 15 minutes. On the first call the timestamp is 0, so it is set to now,
     * diff is 0 and the ad is shown. A call 10 minutes after the last splash only logs; a call 20
     * minutes after shows the ad and moves the timestamp forward.
     */
    public void showSplashAdIfNeeded(String adUnitId, int timeDiffInMinutes) {
        int splashFrequencyHours1 = 15;

        Date currentDate = new Date();
        lastTimeWhenSplashAdWasShown = getLastTimeWhenSplashAdWasShown();
        if (lastTimeWhenSplashAdWasShown == 0) {
            lastTimeWhenSplashAdWasShown = currentDate.getTime();
        }

        long diff = currentDate.getTime() - lastTimeWhenSplashAdWasShown;

        // Integer division truncates, so 14 minutes 59 seconds counts as 14 and is still too soon.
        long diffMinutes = diff / (60 * 1000);

        if (diffMinutes < splashFrequencyHours1 && diff != 0) {
            Log.d("AdMobModule", "Splash Ad will be shown after " + splashFrequencyHours1 + " minutes since last shown");
        } else {
            showInterstitialAdIfNeeded(adUnitId);
            setLastTimeWhenSplashAdWasShown(new Date().getTime());
        }
    }

    /**
     * One-shot splash for each instance. It also records the time, so the timed overload waits 15
     * minutes after it.
     */
    public void showSplashAdIfNeeded(String adUnitId) {
        if (!isSplashShown) {
            setLastTimeWhenSplashAdWasShown(new Date().getTime());
            showInterstitialAdIfNeeded(adUnitId);
            isSplashShown = true;
        }
    }

    /**
     * Each call replaces the interstitial field with a new ad. That ad is shown from onAdLoaded,
     * and close and failure events go to the consumer listener.
     */
    public void showInterstitialAdIfNeeded(String adUnitId) {
        if (applicationContext == null) {
            Log.e(TAG, "Application context is not set ... Please set it using setApplicationContext");
            System.exit(0);
        }
        interstitial = new PublisherInterstitialAd(applicationContext);
        interstitial.setAdUnitId(adUnitId);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (adConsumerListener != null) {
                    adConsumerListener.onAdLoaded();

                }
                displayInterstitial();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (adConsumerListener != null) {
                    adConsumerListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (adConsumerListener != null) {
                    adConsumerListener.onAdFailedToLoad(errorCode);
                }
            }
        });
    }

    /**
     * Shows the current interstitial if it is ready; otherwise it shows a short toast instead of
     * the ad.
     */
    private void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        } else {
            Toast.makeText(applicationContext, R.string.ad_did_not_load,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One listener serves every view and interstitial. Callbacks read the field when they fire, so
     * replacing it also redirects events from views created earlier.
     */
    public void setAdConsumerListener(AdConsumerListener adConsumerListener) {
        this.adConsumerListener = adConsumerListener;
    }

    private long getLastTimeWhenSplashAdWasShown() {
        return lastTimeWhenSplashAdWasShown;
    }

    private void setLastTimeWhenSplashAdWasShown(long lastTimeWhenSplashAdWasShown) {
        this.lastTimeWhenSplashAdWasShown = lastTimeWhenSplashAdWasShown;
    }


}
