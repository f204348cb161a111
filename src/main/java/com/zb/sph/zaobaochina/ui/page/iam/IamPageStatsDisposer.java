/*
 * On disposal it sets the analytics info captured at construction back onto the statistics
 * tracker, so the tracker ends with those original params whatever was set on it in the meantime.
 */
package com.zb.sph.zaobaochina.ui.page.iam;

import androidx.compose.runtime.DisposableEffectResult;

import app.analytics3.StatisticsTracker;

import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo;

public final class IamPageStatsDisposer implements DisposableEffectResult {
    final HybridAnalyticsParamsInfo $originalParams;
    final StatisticsTracker $statisticsTracker;

    /**
     * Pass the params that should be in force after the page is gone, since dispose writes them
     * back unchanged.
     */
    public IamPageStatsDisposer(StatisticsTracker statisticsTracker, HybridAnalyticsParamsInfo hybridAnalyticsParamsInfo) {
        this.$statisticsTracker = statisticsTracker;
        this.$originalParams = hybridAnalyticsParamsInfo;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        this.$statisticsTracker.setAnalyticsInfo(this.$originalParams);
    }
}
