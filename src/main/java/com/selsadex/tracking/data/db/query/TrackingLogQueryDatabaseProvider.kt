/*
 * Lazily creates the shared SQLiteHelper singleton using double-checked locking, then returns its
 * writable database on every call.
 */
package com.selsadex.tracking.data.db.query

import android.database.sqlite.SQLiteDatabase

import com.selsadex.tracking.provider.ContextProvider
import com.selsadex.tracking.utils.log.LogUtils

import database.SQLiteHelper

internal val TRACKING_LOG_QUERY_DATABASE_PROVIDER: () -> SQLiteDatabase = {
    if (SQLiteHelper.instance == null) {
        synchronized(SQLiteHelper::class.java) {
            // This second check inside the lock stops two threads that both saw null from each
            // creating a helper.
            if (SQLiteHelper.instance == null) {
                SQLiteHelper.instance = SQLiteHelper(ContextProvider.context)
                LogUtils.d(SQLiteHelper.TAG, "创建数据库实例：SQLiteHelper")
            }
            // Unit makes the synchronized block yield the same type as the if; its value is
            // discarded.
            Unit
        }
    }
    SQLiteHelper.instance!!.writableDatabase
}
