/*
 * Reads and writes bookmark rows in the ObjectBox box exposed by BookmarkQuery. Each row carries
 * two flags, collectStatus and readStatus, and a flag counts as set when it equals 1.
 * loadBookmarks selects rows by one flag and publishes their article data to bookmarkData. The two
 * isBookmark checks count the rows that match an id and a flag, and saveBookmark creates or
 * updates a row keyed by bookmarkId and marks it collected.
 */
package com.sg.selsadex.vm.mine.bookmark

import androidx.lifecycle.MutableLiveData

import arrow.core.j_2

import logging.AppLogger as AppLog
import com.sg.selsadex.core.objbox.query.BookmarkQuery
import com.sg.selsadex.core.objbox.table.BookmarkInfo
import com.sg.selsadex.core.objbox.table.BookmarkInfo_
import com.sg.selsadex.core.vm.BaseViewModel
import com.sg.selsadex.ui.mine.bookmark.BookmarkFragment
import com.sg.elrenix.model.ArticleDataInfo

import io.objectbox.kotlin.equal

import java.util.Date

import bookmark.BookmarkType
import bookmark.CollectBookmarkType
import bookmark.ReadBookmarkType

class BookmarkViewModel(
    private val bookmarkQuery: BookmarkQuery
) : BaseViewModel() {

    /**
     * 查询书签是属于哪个类型（收藏、已读）
     */
    fun queryBookmark(bookmarkInfo : BookmarkInfo): Pair<Boolean, String?> {
        return bookmarkQuery.queryBookmarkStatus(bookmarkInfo)
    }

    /**
     * 删除书签
     */
    fun removeBookmark(documentId: String){
        bookmarkQuery.removeBookmark(documentId)
    }
    // 书签的数据
    private val bookmarkData = MutableLiveData<List<ArticleDataInfo>?>()
    fun getBookmarkData(): MutableLiveData<List<ArticleDataInfo>?> = bookmarkData

    /**
     * 加载书签数据
     * @param type 数据类型
     */
    fun loadBookmarks(type : BookmarkType) {
        // Only the read and collect types are handled; any other type is logged and leaves
        // bookmarkData unchanged. For a read type, the query keeps rows with readStatus 1 and a
        // non-null cardItem, sorts them by createdDate newest first, and keeps at most the first
        // 200. Collected rows are not capped. Rows whose articleDataInfo is null are dropped, so
        // with 200 read rows found and 3 lacking article data, 197 items are published.
        val readType = type is ReadBookmarkType
        val hasSupport = readType || type is CollectBookmarkType
        if(!hasSupport) {
            AppLog.log(BookmarkFragment.getLogTag(), "未知类型可加载！")
            return
        }
        // 通知 LiveData
        bookmarkData.value = bookmarkQuery.getBox().query(if (!readType) { // 如果不是已读
                        // 取收藏数据，不是已读数据
                        BookmarkInfo_.collectStatus equal 1
                    } else { // 如果是已读
                        // 取已读数据，不是收藏数据
                        BookmarkInfo_.readStatus equal 1
                    }.and (BookmarkInfo_.cardItem.notNull())) // 排除文章内容为空的数据
                    .orderDesc(BookmarkInfo_.createdDate).build() // 给数据库的查询添加一个排序条件。表示查询结果应该按照 BookmarkInfo 表中 createdDate 字段的值降序排列
                    .let { if(!readType) {
                        // 收藏数据查询全部
                        it.find()
                    } else {
                        // 已读数据最多取前 200 条
                        it.find(0,200)
                    }}.mapNotNull {
                        // mapNotNull 表示对集合中每个元素执行转换，忽略null值
                        // 返回 bookmark.articleDataInfo
                        it.articleDataInfo
                    }.toMutableList()
    }

    /**
     * 判断书签是否已读
     */
    fun isBookmarkRead(bookmarkId: String): Boolean {
        // True when at least one row matches, so duplicate rows for one id make no difference.
        return bookmarkQuery.getBox().query(
                (BookmarkInfo_.bookmarkId equal bookmarkId)
                    .and(BookmarkInfo_.readStatus equal 1)
            ).build().count() > 0
    }

    /**
     * 判断书签是否已收藏
     */
    fun isBookmarkCollected(bookmarkId: String): Boolean {
        return bookmarkQuery.getBox().query(
                BookmarkInfo_.bookmarkId.equal(bookmarkId)
                    .and(BookmarkInfo_.collectStatus.equal(1))
            ).build().count() > 0
    }

    /**
     * 保存书签
     */
    fun saveBookmark(type : String?, data: ArticleDataInfo) {
        // A null or empty value writes nothing.
        if (type.isNullOrEmpty()) {
            return
        }
        val currentTime = Date().time
        // The type argument is matched against bookmarkId, and the first match is reused.
        val query = bookmarkQuery.getBox().query(BookmarkInfo_.bookmarkId equal type).build()
        // 无记录则新建，再标记为收藏
        val bookmark = query.findFirst() ?: BookmarkInfo(
            bookmarkId = type,
            cardItem = j_2.b0(data),
            createdDate = currentTime
        )
        // An existing row keeps its createdDate and cardItem, so the data passed in is stored only
        // for new rows. readStatus is left as it was, while collectStatus becomes 1 and
        // updatedDate becomes now.
        bookmarkQuery.getBox().put(bookmark.copy(collectStatus = 1, updatedDate = currentTime))
    }
}
