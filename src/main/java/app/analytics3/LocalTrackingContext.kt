@file:JvmName("LocalTrackingContext")

package app.analytics3

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The page StatisticsTracker of the screen, provided by HostActivity (AnalyticsLocator.fromContext).
 */
val LocalTrackingContext: ProvidableCompositionLocal<StatisticsTracker> =
    staticCompositionLocalOf { error("LocalTrackingContext not provided") }
