/*
 * Opens the old SQLite database "bt-db" and converts its bookmark rows into ObjectBox BookmarkInfo
 * entities. The database opens in read-write mode on first use by dropTable or isTableExists.
 * readBookmark turns one cursor row into an entity, reading columns in the order of the given name
 * array: id, then JSON card data, then bookmark time. Rows that cannot yield a headline are
 * rejected with null. upsertBookmarks then writes the entities keyed by bookmarkId, collapsing any
 * duplicates found in the box.
 */
package com.sg.selsadex.app.migration

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.google.gson.Gson
import com.sg.brisarex.app.LogUtils
import com.sg.selsadex.app.SphApplication
import com.sg.selsadex.core.objbox.query.BookmarkQuery
import com.sg.selsadex.core.objbox.table.BookmarkInfo
import com.sg.selsadex.core.objbox.table.BookmarkInfo_
import com.sg.elrenix.model.NewsItemInfo
import hc.a_2
import io.objectbox.kotlin.equal
import java.util.Date

/**
 * 项目更新后旧库迁移回新库功能
 */
class DbMigration(
    application: SphApplication,
) {
    /**
     * Resolved lazily, so the file path is not looked up until the database is first opened.
     */
    private val dbFile by lazy { application.getDatabasePath("bt-db") }

    /**
     * 数据库
     */
    private val database: SQLiteDatabase by lazy {
        // No create flag is passed, so opening fails if the file is absent; isTableExists catches
        // that failure, but dropTable lets it propagate.
        return@lazy SQLiteDatabase.openDatabase(dbFile.absolutePath, null, SQLiteDatabase.OPEN_READWRITE)
    }

    /**
     * 迁移回调
     */
    var callback: MigrationCallback? = null

    /**
     * 删除表
     */
    fun dropTable(tableName: String) {
        // IF EXISTS makes dropping a table that is already gone a no-op instead of an error.
        val sql = "DROP TABLE IF EXISTS $tableName"
        database.execSQL(sql)
    }

    /**
     * 表是否存在
     *
     * @param tableName 表名
     *
     * @return 存在true，不存在或查询失败false
     */
    fun isTableExists(tableName: String): Boolean {
        var exists = false
        try {
            // The name is bound as a parameter; for one table name the count is 0 or 1, and 1
            // yields true.
            val sql = "SELECT COUNT(*) FROM sqlite_master where type ='table' and name = ?"
            val cursor = database.rawQuery(sql, arrayOf(tableName))
            if (cursor.moveToFirst()) {
                val count = cursor.getInt(0)
                cursor.close()
                if (count > 0) {
                    exists = true
                }
            }
        } catch (e: Exception) {
            // Any failure, including the database failing to open, leaves exists false.
            LogUtils.logException("DbMigration[isTableExists]", e)
        }
        return exists
    }

    /**
     * 迁移回调
     */
    interface MigrationCallback {

        /**
         * 迁移进度
         */
        fun onProgress(
            total: Int,
            current: Int,
            progressMsg: String,
        )

        /**
         * 操作完成
         */
        fun onFinished()
    }

    companion object {

        /**
         * Built on first access from the application singleton and shared process-wide.
         */
        val INSTANCE by lazy {
            return@lazy DbMigration(SphApplication.getInstance())
        }

        /**
         * 从cursor中读取出书签数据
         *
         * @param cursor 游标集合
         * @param columns 数据库表中的字段，非实体对象字段
         *
         * @return 书签实体对象，数据无效时为null
         */
        fun readBookmark(
            cursor: Cursor,
            columns: Array<String>,
        ): BookmarkInfo? {
            // A null id column ends the read with null before any JSON is parsed.
            val columnIndex0 = cursor.getColumnIndex(columns.first())
            val cfId = (if (cursor.isNull(columnIndex0)) null else cursor.getString(columnIndex0)) ?: return null

            val columnIndex1 = cursor.getColumnIndex(columns[1])
            val cardItemDataJson = (if (cursor.isNull(columnIndex1)) null else cursor.getString(columnIndex1)) ?: return null
            // Blank or whitespace-only JSON and JSON that fails to parse both give null, so the
            // row is skipped.
            val cardItemData: NewsItemInfo? = try {
                if (cardItemDataJson.trim().isNotEmpty()) {
                    Gson().fromJson<NewsItemInfo>(cardItemDataJson, object : a_2<NewsItemInfo>() {}.type)
                } else {
                    null
                }
            } catch (e: Exception) {
                LogUtils.logException("GsonUtils", e)
                null
            }
            cardItemData ?: return null
            val articleData = cardItemData.articleData ?: return null
            // An article with an empty headline is rejected as an invalid bookmark.
            if (articleData.headline.isEmpty()) return null

            val columnIndex2 = cursor.getColumnIndex(columns[2])
            val bookmarkTime = if (cursor.isNull(columnIndex2)) null else cursor.getLong(columnIndex2)
            // A NULL time column becomes 0L rather than rejecting the row.
            val bookmarkTimeValue = bookmarkTime ?: 0L
            LogUtils.logInfo("DbMigration[migrationBookmarkRawQuery]", "cardItemData=$cardItemDataJson")
            // Migrated rows are marked bookmarked, with updateTime set to the moment the row is
            // read.
            return BookmarkInfo(
                bookmarkId = cfId,
                data = articleData,
                userStatus = 1,
                bookmarked = 1,
                bookmarkTime = bookmarkTimeValue,
                updateTime = Date().time,
            )
        }

        /**
         * 更新或插入书签数据
         *
         * @param newDataList
         */
        fun upsertBookmarks(newDataList: List<BookmarkInfo>) {
            val objboxQuery = BookmarkQuery.instance
            newDataList.forEach {
                // Example: if three stored entities share the id, the second and third are removed
                // by id. The incoming item then takes the first one's id, so put overwrites that
                // entity instead of inserting a new one.
                val entityList = objboxQuery.box.query(BookmarkInfo_.bookmarkId.equal(it.bookmarkId)).build().find()
                if (entityList.isEmpty()) {
                    objboxQuery.box.put(it)
                } else {
                    // 去重：找到重复的数据，则只保留第一条
                    if (entityList.size > 1) {
                        objboxQuery.box.removeByIds(entityList.subList(1, entityList.size).map { item -> item.id })
                    }
                    val newItem = it.copy(id = entityList.first().id)
                    objboxQuery.box.put(newItem)
                }
            }
        }
    }
}
