/*
 * Lazily creates the shared TrackingLogDatabaseHelper with the application context, locking on its
 * class, then returns its writable database.
 */
package com.selsadex.analyze.data.database.query

import android.database.sqlite.SQLiteDatabase
import com.selsadex.analyze.provider.ContextProvider
import g8.TrackingLogDatabaseHelper
import l8.AnalyticsLogger

private object TrackingLogQueryDatabase : () -> SQLiteDatabase {

    override fun invoke(): SQLiteDatabase {
        if (TrackingLogDatabaseHelper.instance == null) {
            synchronized(TrackingLogDatabaseHelper::class.java) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each building a helper.
                if (TrackingLogDatabaseHelper.instance == null) {
                    val context = ContextProvider.mContext
                    TrackingLogDatabaseHelper.instance = TrackingLogDatabaseHelper(
                        context
                    )
                    AnalyticsLogger.logInfo(TrackingLogDatabaseHelper.TAG)
                }
            }
        }
        return TrackingLogDatabaseHelper.instance!!.writableDatabase
    }
}
