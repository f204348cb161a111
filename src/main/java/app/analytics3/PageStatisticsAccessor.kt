package app.analytics3

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Entry point that hands out the application's page StatisticsTracker (AnalyticsLocator).
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface PageStatisticsAccessor {
    val pageStatisticsCreator: StatisticsTracker
}
