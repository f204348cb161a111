/*
 * Defers building the ads API or its client for a CustomAdsApiManager behind a no-argument Kotlin
 * function, choosing between them by id.
 */
package com.sg.selsadex.zb.zb_ads.network;

import kotlin.jvm.functions.Function0;

public final class AdsNetworkAction implements Function0 {
    // Selects which factory invoke() runs
    public final int $id;
    public final CustomAdsApiManager $owner;

    public AdsNetworkAction(CustomAdsApiManager customAdsApiManager, int i) {
        this.$id = i;
        this.$owner = customAdsApiManager;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.$id;
        CustomAdsApiManager customAdsApiManager = this.$owner;
        // Id 0 builds the API, and any other id builds the client.
        switch (i) {
            case 0:
                return CustomAdsApiManager.buildAdsApi(customAdsApiManager);
            default:
                return CustomAdsApiManager.buildAdsClient(customAdsApiManager);
        }
    }
}
