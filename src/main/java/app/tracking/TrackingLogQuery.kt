/*
 * Reads tracking log rows from tb_tracking_info and returns at most limit of them, ordered by
 * create_time and skipping the given ids. The database comes from a lazy ProviderThunk value and
 * is cast on each read; when it is null, the result is an empty list.
 */
package app.tracking

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.sg.selsadex.zb.tracking.data.db.table.TrackingLogInfo
import news.provider.ProviderThunk

object TrackingLogQuery {

    private val databaseLazy = lazy(ProviderThunk(29))

    val database: SQLiteDatabase?
        get() = databaseLazy.value as SQLiteDatabase?

    fun queryTrackingLogs(
        limit: Int,
        excludeIds: List<Long>,
        isDeleted: Boolean,
    ): ArrayList<TrackingLogInfo> {

        val logList = ArrayList<TrackingLogInfo>()
        val sb1 = StringBuilder("SELECT * FROM tb_tracking_info ")
        // An empty excludeIds list leaves out the WHERE clause entirely.
        if (excludeIds.isNotEmpty()) {
            sb1.append(" WHERE id NOT IN (").append(excludeIds.joinToString(",")).append(")")
        }
        // isDeleted picks newest-first, otherwise oldest-first. Example: limit 50, excludeIds [3,
        // 8], isDeleted false gives "... WHERE id NOT IN (3,8)ORDER BY create_time ASC LIMIT 50
        // OFFSET 0".
        sb1.append("ORDER BY create_time ")
            .append(if (isDeleted) "DESC" else "ASC")
            .append(" LIMIT ")
            .append(limit)
            .append(" OFFSET 0")

        val cursor: Cursor? = database?.rawQuery(sb1.toString(), null)
        if (cursor?.moveToFirst() == true) {
            // Column indexes are looked up once by name before the loop rather than per row.
            val idColumn = cursor.getColumnIndex("id")
            val logContentColumn = cursor.getColumnIndex("log_content")
            val createTimeIdx = cursor.getColumnIndex("create_time")
            val updateTimeIdx = cursor.getColumnIndex("update_time")
            do {
                logList.add(
                    TrackingLogInfo(
                        id = cursor.getLong(idColumn),
                        logContent = cursor.getString(logContentColumn),
                        createTime = cursor.getLong(createTimeIdx),
                        updateTime = cursor.getLong(updateTimeIdx),
                    )
                )
            } while (cursor.moveToNext())
        }
        // Closed whether or not any rows were read; the safe call covers a null database.
        cursor?.close()

        return logList
    }
}
