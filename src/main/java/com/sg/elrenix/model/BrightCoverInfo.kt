/*
 * Bundles a video id with optional article, analytics, meta and card context for Parcelable
 * hand-off, and reports whether playback came from a click or a rotation.
 */
package com.sg.elrenix.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class BrightCoverInfo(
    val videoId: String,
    val articleInfo: ArticleDataInfo? = null,
    val analyticsParams: HybridAnalyticsParamsInfo? = null,
    val meta: NewsArticleInfo.MetaInfo? = null,
    val cardHash: String? = null,
    val orientation: Int? = 0
) : Parcelable {

    // A non-zero orientation means playback was triggered by rotating the device.
    fun getTriggerType(): String {
        // A null orientation is treated like 0, giving CLICK; any other value, such as 1, gives
        // ROTATE.
        orientation?.let {
            if (it == 0) {
                return TriggerType.CLICK.value
            }
            return TriggerType.ROTATE.value
        }
        return TriggerType.CLICK.value
    }
}
