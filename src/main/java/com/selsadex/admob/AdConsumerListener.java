package com.selsadex.admob;

/**
 * What the ad singleton tells its consumer about each banner or interstitial it loads.
 */
public interface AdConsumerListener {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);

    void onAdClosed();
}
