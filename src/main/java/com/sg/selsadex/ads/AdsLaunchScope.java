/*
 * Pairs a CustomAdsManager with a CoroutineScope in two package-visible final fields, both fixed
 * once by the constructor.
 */
package com.sg.selsadex.ads;

import kotlinx.coroutines.CoroutineScope;

public final class AdsLaunchScope {
    final CustomAdsManager manager;
    final CoroutineScope scope;

    public AdsLaunchScope(CustomAdsManager customAdsManager, CoroutineScope coroutineScope) {
        this.manager = customAdsManager;
        this.scope = coroutineScope;
    }
}
