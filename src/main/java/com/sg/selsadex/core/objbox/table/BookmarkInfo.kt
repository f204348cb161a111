/*
 * Stores a bookmark as an ObjectBox entity in table tb_bookmark and lets it be passed between
 * Android components as a Parcelable. The bookmarked article is kept as a JSON string in cardItem
 * and is parsed back into an ArticleDataInfo only when getArticleDataInfo is called. writeToParcel
 * fixes the field order that the InfoParcelCreator in CREATOR has to read back, so the two must
 * change together.
 */
package com.sg.selsadex.core.objbox.table

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

import logging.AppLogger as Logger

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sg.elrenix.model.ArticleDataInfo

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.NameInDb

/**
 *  收藏列表项
 */
@StabilityInferred(parameters = 0)
@Entity
@NameInDb("tb_bookmark")
data class BookmarkInfo(

    @NameInDb("id")
    @Id
    var id: Long? = 0,
    /** 书签id */
    @NameInDb("bookmark_id")
    val bookmarkId: String,
    /** 书签详情 */
    @NameInDb("card_item")
    val cardItem: String? = null,
    /** 阅读状态 */
    @NameInDb("read_status")
    val readStatus: Int = 0,
    /** 收藏状态 */
    @NameInDb("collect_status")
    val collectStatus: Int = 0,
    /**
     * 创建时间
     */
    @NameInDb("create_date")
    val createdDate: Long = 0,

    /**
     * 阅读时间
     */
    @NameInDb("update_time")
    val readTime: Long = 0,

    /**
     * 收藏文章时间
     */
    @NameInDb("collect_time")
    val collectTime: Long = 0,

    ): Parcelable {

    companion object {
        @JvmField
        val CREATOR = InfoParcelCreator<BookmarkInfo>(0)
    }

    override fun describeContents(): Int = 0

    /**
     * The order is the id flag and id, then bookmarkId, cardItem, the two status ints and the
     * three times; adding or reordering a field here breaks the matching read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // 可空的id先写入标记位
        val id = this.id
        // A null id writes only 0, and id 5 writes 1 then 5, because writeLong cannot carry a
        // null.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(id)
        }
        dest.writeString(bookmarkId)
        dest.writeString(cardItem)
        dest.writeInt(readStatus)
        dest.writeInt(collectStatus)
        dest.writeLong(createdDate)
        dest.writeLong(readTime)
        dest.writeLong(collectTime)
    }

    /**
     * 获取缓存的articleInfo对象
     * @return articleInfo可能为null
     */
    fun getArticleDataInfo(): ArticleDataInfo? {
        // This stays null when cardItem is null, blank or not valid JSON for ArticleDataInfo, so
        // callers must handle null.
        var articleDataInfo: ArticleDataInfo? = null
        cardItem?.let {
            try {
                // Whitespace-only text such as "  " is skipped and never reaches Gson.
                if (it.trim().isNotEmpty()) {
                    val gson = Gson()
                    gson.serializeNulls()
                    // 取得json数据
                    articleDataInfo = gson.fromJson<ArticleDataInfo>(
                        it,
                        object : TypeToken<ArticleDataInfo>() {}.type
                    )
                }
            } catch (e: Exception) {
                // A parse failure is only logged, and the method then returns null.
                Logger.error("GsonUtils", e)
            }
        }
        return articleDataInfo
    }
}
