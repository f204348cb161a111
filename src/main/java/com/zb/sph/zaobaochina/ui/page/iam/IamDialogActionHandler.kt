/*
 * Picks one of three actions by kind: 0 builds an IamPageStatsDisposer from the tracker and its
 * hybrid analytics info, 1 sets the site name, and any other kind sets the level-2 site name.
 */
package com.zb.sph.zaobaochina.ui.page.iam

import androidx.compose.runtime.DisposableEffectScope
import app.analytics3.StatisticsTracker
import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo

class IamDialogActionHandler(
    val viewModel: StatisticsTracker,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> {
            // The cast is the only use of the input here; any other type throws
            // ClassCastException.
            input as DisposableEffectScope
            val hybridAnalyticsInfo: HybridAnalyticsParamsInfo = viewModel.getHybridAnalyticsInfo()
            IamPageStatsDisposer(
                viewModel,
                hybridAnalyticsInfo,
            )
        }
        1 -> {
            viewModel.setSiteName(input as String)
            Unit
        }
        else -> {
            viewModel.setLevel2SiteName(input as String)
            Unit
        }
    }
}
