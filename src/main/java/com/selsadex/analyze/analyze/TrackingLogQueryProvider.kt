/*
 * Hands out one shared TrackingLogQuery. The first call creates it lazily, using double-checked
 * locking on the class object. Every later call returns the stored instance.
 */
package com.selsadex.analyze.analyze

import com.selsadex.analyze.data.database.query.TrackingLogQuery

internal object TrackingLogQueryProvider : (() -> TrackingLogQuery) {
    override fun invoke(): TrackingLogQuery {
        if (TrackingLogQuery.instance == null) {
            synchronized(TrackingLogQuery::class.java) {
                if (TrackingLogQuery.instance == null) {
                    TrackingLogQuery.instance = TrackingLogQuery()
                }
            }
        }
        return TrackingLogQuery.instance!!
    }
}
