/*
 * Supplies a new AnalyticsManager each time this function object is invoked.
 */
package com.selsadex.analyze

internal object AnalyzeTrackerInstanceInit : (() -> AnalyticsManager) {

    override fun invoke(): AnalyticsManager {
        return AnalyticsManager()
    }

}
