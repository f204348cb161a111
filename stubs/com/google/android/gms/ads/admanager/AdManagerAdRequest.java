/*
 * Stand-in for the Google Mobile Ads 20+ API (Ad Manager banner), which no reachable registry
 * serves (play-services-ads-lite 19.0.1 is served and used for AdListener/AdSize): the members the
 * app calls only. It loads no ad: every load ends in onAdFailedToLoad(no fill).
 */
package com.google.android.gms.ads.admanager;

import android.os.Bundle;

public final class AdManagerAdRequest {
    private final Bundle customTargeting;

    private AdManagerAdRequest(Builder builder) {
        this.customTargeting = new Bundle(builder.customTargeting);
    }

    public Bundle getCustomTargeting() {
        return customTargeting;
    }

    public static final class Builder {
        private final Bundle customTargeting = new Bundle();

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.putString(key, value);
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
