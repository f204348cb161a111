package app.analytics2

import android.content.Context
import app.context.lookup.ContextServiceLocator

object AnalyticsTrackerLocator {
    fun getStatisticsTracker(context: Context): StatisticsTrackerImpl {
        // Fails if the looked-up service is null or not a StatisticsComponent.
        return (ContextServiceLocator.getService(context, StatisticsComponent::class.java) as StatisticsComponent)
            .statisticsTracker()
    }
}
