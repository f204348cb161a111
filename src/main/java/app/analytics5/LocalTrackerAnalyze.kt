package app.analytics5

import androidx.compose.runtime.ProvidableCompositionLocal

/**
 * Kotlin access to the composition local of the [AnalyticsTracker] (TrackerAnalyzeLocal).
 */
val LocalTrackerAnalyze: ProvidableCompositionLocal<AnalyticsTracker>
    get() = TrackerAnalyzeLocal.getLocalTrackerAnalyze()
