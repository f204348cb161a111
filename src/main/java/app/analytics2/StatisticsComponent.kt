package app.analytics2

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Entry point that hands out the application's StatisticsTrackerImpl (AnalyticsTrackerLocator).
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface StatisticsComponent {
    val statisticsTracker: StatisticsTrackerImpl
}
