package app.analytics3

import android.content.Context
import app.context.lookup.ContextServiceLocator

object AnalyticsLocator {
    /**
     * Returns the tracker from the context's PageStatisticsAccessor.
     */
    fun fromContext(context: Context): StatisticsTracker {
        val accessor =
            ContextServiceLocator.getService(
                context,
                PageStatisticsAccessor::class.java
            )
        return accessor.pageStatisticsCreator()
    }
}
