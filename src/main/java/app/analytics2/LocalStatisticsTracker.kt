@file:JvmName("LocalStatisticsTracker")

package app.analytics2

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The app's StatisticsTrackerImpl for composables, provided by HostActivity
 * (AnalyticsTrackerLocator.getStatisticsTracker).
 */
val LocalStatisticsTracker: ProvidableCompositionLocal<StatisticsTrackerImpl> =
    staticCompositionLocalOf { error("LocalStatisticsTracker not provided") }
