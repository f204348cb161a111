/*
 * Loads ads from inside its own coroutine scope. createAdLoadBuilder stores a fresh Builder, and
 * loadAd launches BaseCustomAdsManager$loadAd$1 and keeps the returned Job. cancelLoadAd always
 * drops the builder, and it cancels and clears the job only when its check passes. The static
 * accessors let outside code read the current builder and store the loaded ad info.
 */
package com.sg.selsadex.ads;

import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.g0_2;
import kotlinx.coroutines.p1_2;
import kotlinx.coroutines.r0_2;

public final class CustomAdsManager implements CoroutineScope {
    public static final String ADS_CLICK_EVENT_TYPE = "click";
    public static final String ADS_PULL_EVENT_TYPE = "pull";
    public static final String ADS_SHOW_EVENT_TYPE = "show";
    public static final AdActionSender Companion = new AdActionSender();
    private Builder adLoadBuilder;
    private Job loadAdJob;
    private CustomAdsDisplayInfo loadedAdsInfo;

    /**
     * Returns null before createAdLoadBuilder runs and after cancelLoadAd.
     */
    public static final Builder getAdLoadBuilder(CustomAdsManager customAdsManager) {
        return customAdsManager.adLoadBuilder;
    }

    public static final void setLoadedAdsInfo(CustomAdsManager customAdsManager, CustomAdsDisplayInfo loadedAdsInfo) {
        customAdsManager.loadedAdsInfo = loadedAdsInfo;
    }

    @Override // kotlinx.coroutines.CoroutineScope
    public final CoroutineContext getCoroutineContext() {
        return CoroutineContext.Element.DefaultImpls.d(g0_2.d(), r0_2.a());
    }

    public final void cancelLoadAd() {
        Job job = this.loadAdJob;
        // The old job is cancelled and the reference cleared only when there is no job or b()
        // returns false. Otherwise loadAdJob is kept, and only the builder is dropped below.
        if (job == null || !job.b()) {
            Job job2 = this.loadAdJob;
            if (job2 != null) {
                int i = p1_2.a;
                job2.cancel(null);
            }
            this.loadAdJob = null;
        }
        this.adLoadBuilder = null;
    }

    public final Builder createAdLoadBuilder() {
        // Each call discards any earlier builder and returns the same instance that
        // getAdLoadBuilder will then see.
        this.adLoadBuilder = new Builder();
        return this.adLoadBuilder;
    }

    public final void loadAd() {
        r0_2 instance = r0_2.INSTANCE;
        // The Job is stored so that cancelLoadAd can reach it, and a second loadAd call overwrites
        // the reference.
        this.loadAdJob = g0_2.q(this, kotlinx.coroutines.scheduling.e.INSTANCE, null,
                new BaseCustomAdsManager$loadAd$1(this, null), 2);
    }
}
