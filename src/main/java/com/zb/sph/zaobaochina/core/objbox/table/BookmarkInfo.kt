package com.zb.sph.zaobaochina.core.objbox.table

import android.os.Parcel
import android.os.Parcelable
import logging.AppLogger
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.NameInDb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import playback.state.AudioItemInfoCreator
import kotlin.jvm.Transient

@Entity
@NameInDb("tb_bookmark")
data class BookmarkInfo(
	@Id
	@NameInDb("id")
	var id: Long? = 0L,
	@NameInDb("bookmark_id")
	val bookmarkId: String,
	// 原始的 cardItem
	@NameInDb("card_item")
	val cardItem: String? = null,
	// Read Status:  0: unread / 1: read
	@NameInDb("read_status")
	val readStatus: Int = 0,
	// Read Status Remove:  0:正常 / 1:删除
	@NameInDb("read_status_del")
	var readStatusDel: Int = 0,
	// collect Status:  0: not collected / 1: collect
	@NameInDb("collect_status")
	val collectStatus: Int = 0,
	// 创建时间
	@NameInDb("create_date")
	val createdDate: Long = 0L,
	//上次阅读时间
	@NameInDb("update_time")
	val readTime: Long = 0L,
	//收藏Time
	@NameInDb("collect_time")
	val collectTime: Long = 0L,
) : Parcelable {
	companion object {
		@JvmField
		val CREATOR = AudioItemInfoCreator(3)
		internal fun setArticleDataInfo(bookmarkInfo: BookmarkInfo, articleDataInfo: ArticleDataInfo?) {
			bookmarkInfo._articleDataInfo = articleDataInfo
		}
	}

	/**
	 * Not stored in the database. Being outside the constructor, it is also left out of equals and
	 * copy().
	 */
	@Transient
	private var _articleDataInfo: ArticleDataInfo? = null

	// Parses cardItem once and caches the result
	suspend fun getArticleDataInfo(): ArticleDataInfo? {
		// The cache is set only when parsing yields a value. A null cardItem, a blank cardItem or
		// a parse error leaves it null, so the next call parses again.
		if (_articleDataInfo == null) {
			withContext(Dispatchers.IO) {
				var articleInfo: ArticleDataInfo? = null
				if (cardItem != null) {
					try {
						if (cardItem.trim().isNotEmpty()) {
							val builder = GsonBuilder()
							builder.serializeNulls()
							articleInfo = builder.create().fromJson(
								cardItem,
								object : TypeToken<ArticleDataInfo>() {}.type
							)
						}
					} catch (e: Exception) {
						AppLogger.logException("GsonUtils", e)
					}
				}
				// Puts the bookmark's own read time on the parsed article.
				articleInfo?.localReadTime = readTime
				BookmarkInfo.setArticleDataInfo(this@BookmarkInfo, articleInfo)
			}
		}
		return _articleDataInfo
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Because id is nullable, a 0/1 flag comes before it, and the long is written only when it is
	 * present.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		val id = this.id
		if (id == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeLong(id)
		}
		dest.writeString(bookmarkId)
		dest.writeString(cardItem)
		dest.writeInt(readStatus)
		dest.writeInt(readStatusDel)
		dest.writeInt(collectStatus)
		dest.writeLong(createdDate)
		dest.writeLong(readTime)
		dest.writeLong(collectTime)
	}

}
