/*
 * Defines the ObjectBox row that caches one article's detail data under its article id, with
 * creation and update timestamps that default to the current time when an instance is built
 * without them. The detail object is stored as a string column through ArticleDetailInfoConverter.
 * The row can also travel in an Android Parcel: writeToParcel and CREATOR pass fields by position,
 * so both must keep the same order.
 */
package com.zb.sph.zaobaochina.core.objbox.table

import android.os.Parcel
import android.os.Parcelable
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.NameInDb
import java.util.Date
import kotlinx.parcelize.parcelableCreator

@Entity
@NameInDb("tb_article_data_cache")
data class ArticleDataCacheInfo(
	@Id
	@NameInDb("id")
	var id: Long = 0L,
	//文章guid
	@NameInDb("article_id")
	val articleId: String,
	@NameInDb("article_data")
	@Convert(converter = ArticleDetailInfoConverter::class, dbType = String::class)
	val articleData: ArticleDetailInfo? = null,
	//Create时间戳（针对实体对象）
	@NameInDb("create_time_ms")
	val createTimeMs: Long = Date().time,
	//Update时间戳（针对表数据）
	@NameInDb("update_time_ms")
	val updateTimeMs: Long = Date().time
) : Parcelable {
	companion object {
		/** Reads what writeToParcel writes, in the same order. */
		@JvmField
		val CREATOR = object : Parcelable.Creator<ArticleDataCacheInfo> {
			override fun createFromParcel(parcel: Parcel): ArticleDataCacheInfo = ArticleDataCacheInfo(
				id = parcel.readLong(),
				articleId = parcel.readString()!!,
				articleData = if (parcel.readInt() != 0) parcelableCreator<ArticleDetailInfo>().createFromParcel(parcel) else null,
				createTimeMs = parcel.readLong(),
				updateTimeMs = parcel.readLong(),
			)

			override fun newArray(size: Int): Array<ArticleDataCacheInfo?> = arrayOfNulls(size)
		}
		/**
		 * Builds a new instance that keeps id, articleId and createTimeMs and replaces only the
		 * detail data and update time. Because the id is kept, putting the result overwrites the
		 * same row.
		 */
		fun copyWith(
			item: ArticleDataCacheInfo,
			articleData: ArticleDetailInfo? = item.articleData,
			updateTimeMs: Long = item.updateTimeMs
		) = ArticleDataCacheInfo(
			item.id,
			item.articleId,
			articleData,
			item.createTimeMs,
			updateTimeMs
		)
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeLong(id)
		dest.writeString(articleId)
		// An int flag of 0 or 1 comes before the detail data, so createFromParcel knows whether to
		// read it or leave it null.
		if (articleData == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			articleData.writeToParcel(dest, flags)
		}
		dest.writeLong(createTimeMs)
		dest.writeLong(updateTimeMs)
	}
}
