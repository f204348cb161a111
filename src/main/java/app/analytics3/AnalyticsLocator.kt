/*
 * Looks up the application's Hilt entry point from any Context and returns the StatisticsTracker
 * it provides.
 */
package app.analytics3

import android.content.Context
import dagger.hilt.android.EntryPointAccessors

object AnalyticsLocator {
    fun fromContext(context: Context): StatisticsTracker {
        val accessor =
            EntryPointAccessors.fromApplication(context, PageStatisticsAccessor::class.java)
        return accessor.pageStatisticsCreator
    }
}
