package app.analytics5

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Entry point that hands out the application's AnalyticsTracker (TrackerInitializer).
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface TrackerAccessor {
    val trackerAnalyze: AnalyticsTracker
}
