/*
 * Moves saved bookmarks from an older SQLite database file into the ObjectBox bookmark box, then
 * drops the old table and deletes the file. migrate drives the run. It checks for the file, reads
 * every row of the bookmarks table and turns each row into a BookmarkInfo through
 * migrationBookmarkRawQuery, reporting progress to the listener as it goes. It then writes the
 * results in one ObjectBox transaction through upsertBookmarks. The file and the SQLiteDatabase
 * are lazy values that all methods share, so the database is opened only when first read. A
 * listener set before migrate receives the progress and completion calls.
 */
package app.bookmark2

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import logging.AppLogger

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zb.sph.zaobaochina.core.objbox.ObjectBoxManager
import com.zb.sph.zaobaochina.core.objbox.query.BookmarkQuery
import com.zb.sph.zaobaochina.core.objbox.table.BookmarkInfo
import com.zb.sph.zaobaochina.core.objbox.table.BookmarkInfo_
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo
import com.zb.sph.zaobaochina.data.news.list.NewsItemInfo
import io.objectbox.kotlin.equal
import java.io.File
import java.util.Date

class BookmarkMigration(
    private val context: Context,
    private val objectBox: ObjectBoxManager,
    private val bookmarkQuery: BookmarkQuery,
) {

    /**
     * Optional; while it is null, progress and completion callbacks are skipped.
     */
    private var onMigrationListener: MigrationListener? = null
    private val dbFileLazy = lazy(::getDatabaseFile)
    /**
     * Opening happens on the first read of database; isInitialized lets migrate close the handle
     * only if it was opened, instead of opening it just to close it.
     */
    private val databaseLazy = lazy(::openDatabase)

    val database: SQLiteDatabase
        get() = databaseLazy.value

    val dbFile: File
        get() = dbFileLazy.value

    /**
     * Counts sqlite_master entries of type table with this name; no result row or any exception
     * gives false, and exceptions are logged.
     */
    fun isTableExists(tableName: String): Boolean {
        return try {
            val sql = "SELECT COUNT(*) FROM sqlite_master where type ='table' and name ='$tableName'"
            val cursor = database.rawQuery(sql, null)
            if (cursor.moveToFirst()) {
                val count = cursor.getInt(0)
                cursor.close()
                return count > 0
            } else {
                return false
            }
        } catch (ex: Exception) {
            AppLogger.logError("DbMigration[isTableExists]", ex)
            false
        }
    }

    fun setOnMigrationListener(listener: MigrationListener) {
        this.onMigrationListener = listener
    }

    /**
     * All exceptions are logged and swallowed here; the outer finally closes an opened database
     * and calls onComplete on every exit.
     */
    fun migrate() {
        try {
            if (!dbFile.exists()) {
                onMigrationListener?.onComplete()
                return
            }
            val tableBookmarks = "bookmarks"
            if (isTableExists(tableBookmarks)) {
                // Older schemas may lack itemType, so the select list is built to match. Order
                // matters: migrationBookmarkRawQuery reads articleId, cardItem, createdDate and
                // itemType by their positions in this array.
                val hasItemTypeColumn = isColumnExists(database)
                val columnNames =
                    mutableListOf(
                        "articleId",
                        "cardItem",
                        "createdDate",
                    )
                if (hasItemTypeColumn) {
                    columnNames.add("itemType")
                }
                val columnArray = columnNames.toTypedArray()
                var copied = false
                try {
                    val sqlCount = "SELECT COUNT(*) FROM $tableBookmarks"
                    val mCursor = database.rawQuery(sqlCount, null)
                    // A table with zero rows goes to the else branch, which drops it at once and
                    // still runs an upsert transaction with an empty list.
                    if (mCursor.moveToFirst() && mCursor.getLong(0) != 0L) {
                        val totalRecords = mCursor.getInt(0)
                        mCursor.close()
                        var currentRecords = 0
                        val bookmarkInfoList = mutableListOf<BookmarkInfo>()
                        val bookmarkCursor =
                            database.rawQuery(
                                "SELECT ${columnArray.joinToString(",")}" +
                                        " FROM $tableBookmarks ",
                                null,
                            )
                        if (bookmarkCursor.moveToFirst()) {
                            do {
                                // Counts every row read, including rows that convert to null, so
                                // progress still ends at totalRecords, e.g. 5 of 5 when 2 rows are
                                // skipped.
                                currentRecords++
                                val bookmarkInfo = migrationBookmarkRawQuery(bookmarkCursor, columnArray)
                                onMigrationListener?.onProgress(
                                    tableBookmarks,
                                    totalRecords,
                                    currentRecords
                                )
                                if (bookmarkInfo != null) {
                                    bookmarkInfoList.add(bookmarkInfo)
                                }
                            } while (bookmarkCursor.moveToNext())
                        }
                        bookmarkCursor.close()
                        // The writes run in one ObjectBox transaction; an exception from them
                        // propagates with copied still false, so the source table is kept.
                        objectBox.boxStore.callInTx { upsertBookmarks(bookmarkInfoList) }
                    } else {
                        mCursor.close()
                        dropTable(tableBookmarks)
                        objectBox.boxStore.callInTx { upsertBookmarks(emptyList()) }
                    }
                    copied = true
                } catch (ex: Exception) {
                    AppLogger.logError("DbMigration[Tb-OP]", ex)
                    // Rethrown so the outer catch logs it and the file deletion below is skipped.
                    throw ex
                } finally {
                    // The table is dropped only after the copy succeeded, so a failed
                    // migration keeps the source data.
                    if (copied) dropTable(tableBookmarks)
                }
            }
            // The handle is closed before the file is deleted. The file is deleted even when the
            // bookmarks table was absent, so a later call finds no file and completes at once.
            if (databaseLazy.isInitialized() && database.isOpen) database.close()
            dbFile.delete()
        } catch (ex: Exception) {
            AppLogger.logError("DbMigration", ex)
        } finally {
            if (databaseLazy.isInitialized() && database.isOpen) database.close()
            onMigrationListener?.onComplete()
        }
    }

    /**
     * For each incoming bookmark, looks up stored rows with the same bookmarkId. If there are
     * none, the bookmark is inserted; otherwise it overwrites the first stored row by reusing that
     * row's id. Example: stored ids 4, 7 and 9 share a bookmarkId, so 7 and 9 are removed and the
     * new data is put with id 4. A repeated bookmarkId in the input overwrites the row written for
     * its earlier copy.
     */
    private fun upsertBookmarks(bookmarkInfoList: List<BookmarkInfo>) {
        val mutableList = bookmarkInfoList.toMutableList()
        mutableList.forEach {
            val bookmarkInfoquery =
                bookmarkQuery.getBox().query(BookmarkInfo_.bookmarkId.equal(it.bookmarkId))
                    .build().find()
            if (bookmarkInfoquery.isNotEmpty()) {
                // Keep only the first stored row for this bookmark id
                if (bookmarkInfoquery.size > 1) {
                    bookmarkQuery.getBox().removeByIds(
                        bookmarkInfoquery.slice(IntRange(1, bookmarkInfoquery.size - 1)).map { bInfo ->
                            bInfo.id
                        })
                }
                bookmarkQuery.getBox().put(it.copy(id = bookmarkInfoquery.first().id))
            } else {
                bookmarkQuery.getBox().put(it)
            }
        }
    }

    private fun getDatabaseFile(): File {
        // Resolves the name inside the app's databases directory; migrate checks that the file
        // exists before anything opens it.
        return context.getDatabasePath(DB_FILE_NAME)
    }

    /**
     * Opened read-write because migrate drops the table through this handle.
     */
    private fun openDatabase(): SQLiteDatabase {
        return SQLiteDatabase.openDatabase(
            dbFile.absolutePath,
            null,
            SQLiteDatabase.OPEN_READWRITE
        )
    }

    private fun dropTable(tableName: String) {
        database.execSQL("DROP TABLE IF EXISTS $tableName")
    }

    private fun isColumnExists(database: SQLiteDatabase): Boolean {
        val result = runCatching {
            database.rawQuery("PRAGMA table_info(bookmarks)", null).use { cursor ->
                while (cursor.moveToNext()) {
                    val columnName =
                        cursor.getString(cursor.getColumnIndexOrThrow("name"))
                    if (columnName == "itemType") {
                        return true
                    }
                }

                false
            }
        }
        if (result.isFailure) {
            AppLogger.logWarn("DbMigration[isColumnExists]", result.toString())
        }
        return result.getOrDefault(false)
    }

    /**
     * Returns null when articleId is null, or when cardItem is null, blank or not parseable. It
     * also returns null when the parsed item has no articleData or its headline is null or empty.
     * Only the inner articleData is re-serialized into cardItem, not the whole parsed item.
     */
    private fun migrationBookmarkRawQuery(
        cursor: Cursor,
        columnNames: Array<String>,
    ): BookmarkInfo? {
        val bookmarkIdCid = cursor.getColumnIndex(columnNames.first())
        val bookmarkId = if (cursor.isNull(bookmarkIdCid)) null else cursor.getString(bookmarkIdCid)
        if (bookmarkId != null) {
            val articleDataCid = cursor.getColumnIndex(columnNames[1])
            val articleData =
                if (cursor.isNull(articleDataCid)) null else cursor.getString(articleDataCid)
            if (articleData != null) {
                val cardItemData: NewsItemInfo? =
                    try {
                        // Blank or whitespace-only JSON is treated like a missing value instead of
                        // being handed to Gson.
                        if (articleData.trim().isNotEmpty()) {
                            val builder = GsonBuilder()
                            builder.serializeNulls()
                            builder.create()
                                .fromJson<NewsItemInfo>(articleData, object : TypeToken<NewsItemInfo>() {}.type)
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        AppLogger.logError("GsonUtils", e)
                        null
                    }
                val articleDataInfo: ArticleDataInfo? = cardItemData?.articleData
                if (articleDataInfo != null && !articleDataInfo.headline.isNullOrEmpty()) {
                    val createdDateCid = cursor.getColumnIndex(columnNames[2])
                    val createdDate =
                        if (cursor.isNull(createdDateCid)) null else cursor.getLong(createdDateCid)
                    // 1 only when the itemType column exists and holds 1; any read failure counts as 0
                    var itemType = 0
                    runCatching {
                        itemType =
                            if (columnNames.contains("itemType") &&
                                cursor.getInt(cursor.getColumnIndex(columnNames[3])) == 1
                            ) 1 else 0
                    }
                    AppLogger.logInfo("DbMigration[migrationBookmarkRawQuery]", "cardItemData=$articleData")

                    // Every row of the old table is a saved bookmark, so it arrives collected; its
                    // old creation time is also its collect time, which keeps the old order. A null
                    // createdDate becomes 0. tb_bookmark has no column for itemType.
                    return BookmarkInfo(
                        bookmarkId = bookmarkId,
                        cardItem = GsonBuilder().serializeNulls().create().toJson(articleDataInfo),
                        collectStatus = 1,
                        createdDate = createdDate ?: 0L,
                        collectTime = createdDate ?: 0L,
                    )
                }
            }
        }

        return null
    }

    companion object {
        private const val DB_FILE_NAME = "bt-db"
    }
}
