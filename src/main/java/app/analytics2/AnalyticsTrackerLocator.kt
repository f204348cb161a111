/*
 * Fetches StatisticsTrackerImpl from the Hilt application graph through the StatisticsComponent
 * entry point.
 */
package app.analytics2

import android.content.Context
import dagger.hilt.android.EntryPointAccessors

object AnalyticsTrackerLocator {
    fun getStatisticsTracker(context: Context): StatisticsTrackerImpl {
        return EntryPointAccessors.fromApplication(context, StatisticsComponent::class.java)
            .statisticsTracker
    }
}
