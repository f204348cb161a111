/*
 * Keeps one ObjectBox row per bookmarkId that holds both the collect state and the read-history
 * state, through collectStatus, readStatus and readStatusDel. Every change first looks up the row
 * by bookmarkId and then puts a modified copy back, so one row serves both lists. Collecting an
 * article also sends a bookmark analytics event, with a url parsed from the stored cardItem JSON.
 * getAllBookmarksByType reads either list back, newest first, as ArticleDataInfo.
 */
package com.zb.sph.zaobaochina.core.objbox.query

import app.analytics5.AnalyticsTracker
import app.analytics5.BookmarkEvent
import android.content.Context
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticKey
import com.zb.sph.zaobaochina.core.objbox.table.BookmarkInfo
import com.zb.sph.zaobaochina.core.objbox.table.BookmarkInfo_
import com.zb.sph.zaobaochina.data.news.bookmark.BookmarkOpType
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo
import dagger.hilt.android.EntryPointAccessors
import io.objectbox.Box
import io.objectbox.kotlin.equal
import io.objectbox.kotlin.notEqual
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date
import logging.AppLogger
import com.zb.sph.zaobaochina.core.objbox.ObjectBoxManager
import app.analytics3.StatisticsTracker
import tracking.ArticleCollectClickParams

/**
 * BookmarkInfo对应的数据库查询类
 */
class BookmarkQuery {
    companion object {
        private val TAG = BookmarkQuery::class.java.simpleName
        /**
         * Caps the read-history list returned by getAllBookmarksByType. The collect list has no
         * cap.
         */
        private const val READ_HISTORY_QUERY_LIMIT_COUNT: Int = 200

        /**
         * Resolves an instance from the application's Hilt component through the QueryProvider
         * interface.
         */
        fun getBookmarkQuery(context: Context): BookmarkQuery =
            EntryPointAccessors.fromApplication(context, QueryProvider::class.java).getBookmarkQuery()

        /** Opens this query's box; the lazy mBox below keeps the result. */
        fun boxOf(query: BookmarkQuery): Box<BookmarkInfo> = query.objectBox.boxFor(BookmarkInfo::class)
    }

    /**
     * 构造
     */
    private val objectBox: ObjectBoxManager
    /**
     * The bookmark event is sent through this tracker only when its tracker property is non-null.
     */
    private val analyzeTracker: AnalyticsTracker
    private val pageStatisticsCreator: StatisticsTracker

    constructor(
        objectBox: ObjectBoxManager,
        analyzeTracker: AnalyticsTracker,
        pageStatisticsCreator: StatisticsTracker,
    ) {
        this.objectBox = objectBox
        this.analyzeTracker = analyzeTracker
        this.pageStatisticsCreator = pageStatisticsCreator
    }

    /**
     * 判断是否收藏
     */
    fun isCollected(bookmarkId: String): Boolean {
        // True only when a row with this id has collectStatus 1. A row that exists only as read
        // history counts as not collected.
        return getBox().query(BookmarkInfo_.bookmarkId.equal(bookmarkId)
            .and(BookmarkInfo_.collectStatus.equal(1)))
            .build()
            .count() > 0
    }

    /**
     * 添加或取消收藏
     */
    fun addOrDeleteCollect(inInfo: BookmarkInfo): Pair<Long, BookmarkOpType> {
        // 先查找是否存在，存在情况下修改，不要多次添加了
        val findBookmark = getBox().query(BookmarkInfo_.bookmarkId equal inInfo.bookmarkId)
            .build().findFirst()
        // One timestamp is used for every field set in this call, so a new row's collectTime and
        // createdDate are equal.
        val now = Date().time
        // There are three outcomes: no row creates a collected one, an uncollected row is switched
        // on, and a collected row is switched off. The returned Pair holds the row id from put and
        // whether the operation was an Add or a Delete.
        if (null == findBookmark) {// 未查询到，新增
            // copy keeps the caller's other fields and overrides only the collect flag and the two
            // timestamps.
            val newBookmark = inInfo.copy(collectStatus = 1, collectTime = now, createdDate = now)
            val rowId = getBox().put(newBookmark)
            return Pair(rowId, BookmarkOpType.Add).also {
                // The event is sent after the row is stored, and only when tracker is non-null.
                analyzeTracker.tracker?.trackCategoryAction(
                    BookmarkEvent.name,
                    ArticleCollectClickParams::class.java.getConstructor().newInstance().apply {
                        putParam("item_id", inInfo.bookmarkId)
                        setScreen(pageStatisticsCreator.getCachedScreenName(true))
                        // Here cardItem is decoded as ArticleDataInfo and its url is taken. A null
                        // or blank cardItem, or a parse error, leaves the url null, and parse
                        // errors are only logged.
                        setUrl(inInfo.cardItem?.let { json ->
                            try {
                                if (json.trim().isNotEmpty()) {
                                    GsonBuilder().serializeNulls().create()
                                        .fromJson<ArticleDataInfo>(json, object : TypeToken<ArticleDataInfo>() {}.type)
                                } else {
                                    null
                                }
                            } catch (e: Exception) {
                                AppLogger.e("GsonUtils", e)
                                null
                            }?.url
                        })
                    }
                )
            }.apply {
                // The logged date is inInfo.createdDate as the caller passed it, not the timestamp
                // written to the row.
                AppLogger.i(TAG, "【增加】一条收藏记录，文章id=${inInfo.bookmarkId},收藏时间=${inInfo.createdDate}")
            }
        } else if (findBookmark.collectStatus == 0) {// 查询到但未收藏，改为收藏
            // The caller's cardItem replaces the stored one only when it is non-null. createdDate
            // keeps its first value, so collecting again does not change the tie-break order.
            val saveBookmark = findBookmark.copy(
                cardItem = inInfo.cardItem ?: findBookmark.cardItem,
                collectStatus = 1,
                collectTime = now
            )
            val rowId = getBox().put(saveBookmark)
            return Pair(rowId, BookmarkOpType.Add).also {
                analyzeTracker.tracker?.trackCategoryAction(
                    BookmarkEvent.name,
                    ArticleCollectClickParams::class.java.getConstructor().newInstance().apply {
                        putParam("item_id", inInfo.bookmarkId)
                        setScreen(pageStatisticsCreator.getCachedScreenName(true))
                        // Here cardItem is parsed as a plain JsonObject. The url is set only when
                        // that key is present and not null.
                        saveBookmark.cardItem?.let { cardItem ->
                            try {
                                if (cardItem.trim().isNotEmpty()) {
                                    GsonBuilder().serializeNulls().create()
                                        .fromJson<JsonObject>(cardItem, object : TypeToken<JsonObject>() {}.type)
                                } else {
                                    null
                                }
                            } catch (e: Exception) {
                                AppLogger.e("GsonUtils", e)
                                null
                            }
                        }?.let {
                            if (it.has(AnalyticKey.URL.value) && !it.get(AnalyticKey.URL.value).isJsonNull) {
                                setUrl(it.get(AnalyticKey.URL.value).asString)
                            }
                        }
                    }
                )
            }.apply {
                AppLogger.i(TAG, "【修改】一条收藏记录，文章id=${findBookmark.bookmarkId},收藏时间=${saveBookmark.createdDate}")
            }
        } else {// 已收藏，则需要置为未收藏
            // Removing a collect only clears the flag and keeps cardItem and the read fields, so
            // the row can still appear in read history. collectTime now records when it was
            // removed.
            val updateBookmark = findBookmark.copy(collectStatus = 0, collectTime = now)
            val rowId = getBox().put(updateBookmark)
            // No analytics event is sent when a collect is removed.
            return Pair(rowId, BookmarkOpType.Delete).also {
                AppLogger.i(TAG, "【删除】一条收藏记录，文章id=${findBookmark.bookmarkId},文章标题=${findBookmark.cardItem}")
            }
        }
    }

    /**
     * 直接取消收藏
     */
    fun removeCollect(bookmarkId: String) {
        // 先查找是否存在
        val findBookmark = getBox().query(BookmarkInfo_.bookmarkId equal bookmarkId)
            .build().findFirst()
        val now = Date().time
        // Does nothing when no row exists or the row is already uncollected. Unlike
        // addOrDeleteCollect, it never creates a row and never sends an event.
        if (null != findBookmark) {// 查询到数据
            if (findBookmark.collectStatus == 1) {// 存在收藏
                AppLogger.i(TAG, "【删除】一条收藏记录，文章id=${findBookmark.bookmarkId},文章标题=${findBookmark.cardItem}")
                val updateBookmark = findBookmark.copy(collectStatus = 0, collectTime = now)
                getBox().put(updateBookmark)
            }
        }
    }

    /**
     * 直接删除某条历史记录
     */
    fun removeHistory(bookmarkId: String) {
        // 先查找是否存在
        val findBookmark = getBox().query(BookmarkInfo_.bookmarkId equal bookmarkId)
            .build().findFirst()
        if (null != findBookmark) {// 查询到数据
            // Hides the row from read history by setting a flag instead of deleting it, so the
            // collect state and readStatus are kept. setRead clears this flag again.
            val updateBookmark = findBookmark.copy(readStatusDel = 1)
            getBox().put(updateBookmark)
            AppLogger.i(TAG, "【删除】一条历史记录，文章id=${updateBookmark.bookmarkId},文章标题=${updateBookmark.cardItem}")
        }
    }

    /**
     * 设置已读
     */
    suspend fun setRead(bookmarkId: String, articleCardItem: ArticleDataInfo?) = withContext(Dispatchers.IO) {
        // 先查找是否存在，存在情况下修改
        val findBookmark = getBox().query(BookmarkInfo_.bookmarkId.equal(bookmarkId))
            .build().findFirst()

        // The whole lookup and write runs on Dispatchers.IO through withContext.
        val now = Date().time
        // A new row gets the read fields only, so it is not collected. An existing row keeps its
        // collect fields and has readStatusDel reset to 0, so an entry removed from history shows
        // again.
        if (null == findBookmark) {
            getBox().put(
                BookmarkInfo(
                    bookmarkId = bookmarkId,
                    cardItem = articleCardItem?.let {
                        // The article is stored as JSON with nulls kept. A null articleCardItem
                        // leaves cardItem null, which keeps the row out of getAllBookmarksByType.
                        val encoder = GsonBuilder().serializeNulls().create()
                        encoder.toJson(it)
                    },
                    readStatus = 1,
                    readTime = now,
                    createdDate = now
                )
            )
        } else {
            getBox().put(
                findBookmark.copy(
                    cardItem = articleCardItem?.let {
                        // A null argument keeps the stored cardItem instead of clearing it.
                        val encoder = GsonBuilder().serializeNulls().create()
                        encoder.toJson(it)
                    } ?: findBookmark.cardItem,
                    readStatus = 1,
                    readTime = now,
                    readStatusDel = 0
                )
            )
        }
    }

    /**
     * Type 1 selects collected rows; any other type selects read rows whose readStatusDel is not 1
     * or is null. The sort is by readTime only when type is 0 and by collectTime otherwise, then
     * by createdDate, all newest first. Every type requires a non-null cardItem. The method does
     * not switch dispatcher itself.
     */
    suspend fun getAllBookmarksByType(type: Int): List<ArticleDataInfo> {
        val query = getBox().query(
            if (1 == type) {
                BookmarkInfo_.collectStatus equal 1
            } else {
                (BookmarkInfo_.readStatus equal 1)
                    .and(
                        (BookmarkInfo_.readStatusDel notEqual 1).or(BookmarkInfo_.readStatusDel.isNull())
                    )
            }.and(BookmarkInfo_.cardItem.notNull())
        )
            .orderDesc(
                if (0 == type) BookmarkInfo_.readTime else BookmarkInfo_.collectTime
            )
            .orderDesc(BookmarkInfo_.createdDate)
            .build()

        // Only read history is limited, to the first 200 rows in that order. For example, with 250
        // read rows the 50 oldest are left out.
        val bookmarks = if (1 == type) {
            query.find()
        } else {
            query.find(0, READ_HISTORY_QUERY_LIMIT_COUNT.toLong())
        }

        // Rows whose getArticleDataInfo returns null are dropped, so the list can be shorter than
        // the number of rows found.
        return bookmarks.mapNotNull { bookmark ->
            bookmark.getArticleDataInfo()
        }.toList()
    }

    /**
     * Ignores readStatusDel, so an entry removed from history still counts as read.
     */
    fun isRead(bookmarkId: String): Boolean {
        return getBox().query((BookmarkInfo_.bookmarkId equal bookmarkId)
            .and(BookmarkInfo_.readStatus equal 1))
            .build()
            .count() > 0
    }

    /**
     * 获取缓存的box对象
     */
    private val mBox by lazy {
        // The box is opened on first access and reused by every method of this instance.
        boxOf(this)
    }

    /**
     * 获取缓存的box对象
     */
    fun getBox(): Box<BookmarkInfo> {
        return mBox
    }
}

/**
 * Static access to the application's one BookmarkQuery (through the QueryProvider entry point),
 * for Java code that holds only a Context or an Activity.
 */
object BookmarkQueryProvider {
    @JvmStatic
    fun getBookmarkQuery(context: Context): BookmarkQuery = BookmarkQuery.getBookmarkQuery(context)

    @JvmStatic
    fun getInstance(context: Context): BookmarkQuery = getBookmarkQuery(context)
}
