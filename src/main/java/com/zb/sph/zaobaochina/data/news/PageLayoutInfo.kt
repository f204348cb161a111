/*
 * Holds one page of the news list: the cards, page settings, pagination and extra data, mapped
 * from JSON by Gson. newsCardList and hasNextPage give null-safe views of the result and
 * pagination fields. Parceling writes each nullable field as a presence flag, 1 or 0, followed by
 * that field's own parcel data, and each nested type writes its own fields. CREATOR reads the
 * flags in the same order and hands each present part to the nested type's CREATOR, so the write
 * and read order must stay in step.
 */
package com.zb.sph.zaobaochina.data.news

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo

/**
 * 页面布局信息
 */
data class PageLayoutInfo(@SerializedName("result")
                          val result: List<NewsCardInfo>? = null,
                          @SerializedName("pageSetting")
                          val pageSetting: PageSetting? = null,
                          @SerializedName("pagination")
                          val pagination: Pagination? = null,
                          @SerializedName("extraData")
                          var extraData: ExtraData? = null) : Parcelable {

    /**
     * 获取新闻列表
     *
     * @return 结果
     */
    val newsCardList: List<NewsCardInfo>
        get() = result ?: emptyList()

    /**
     * 是否有下一页
     *
     * @return 结果
     */
    fun hasNextPage(): Boolean = pagination?.next?.let { next -> next > 0 } == true

    override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with (parcel) {
        // The list is written as flag, count, then each card in turn. Two cards write 1, 2, card
        // one, card two, and a null list writes only 0. An empty list writes 1, 0, so it comes
        // back empty rather than null.
        result?.also { result ->
            writeInt(1)
            writeInt(result.size)
            result.forEach { newsCardInfo ->
                newsCardInfo.writeToParcel(parcel, flags)
            }
        } ?: run { writeInt(0) }
        pageSetting?.also { pageSetting ->
            writeInt(1)
            pageSetting.writeToParcel(parcel, flags)
        } ?: run { writeInt(0) }
        pagination?.also { pagination ->
            writeInt(1)
            pagination.writeToParcel(parcel, flags)
        } ?: run { writeInt(0) }
        // extraData is a var, so the parcel holds whatever value it has at the time of writing.
        extraData?.also { extraData ->
            writeInt(1)
            extraData.writeToParcel(parcel, flags)
        } ?: run { writeInt(0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PageLayoutInfo> {
        override fun createFromParcel(parcel: Parcel): PageLayoutInfo = with (parcel) {
            PageLayoutInfo(
                    when (readInt()) {
                        0 -> null
                        else -> {
                            // The count is read first so the list can be presized and exactly that
                            // many cards are read before the next flag.
                            val size = readInt()
                            ArrayList<NewsCardInfo>(size).apply {
                                repeat(size) { add(NewsCardInfo.CREATOR.createFromParcel(parcel)) }
                            }
                        }
                    },
                    when (readInt()) {
                        0 -> null
                        else -> PageSetting.createFromParcel(parcel)
                    },
                    when (readInt()) {
                        0 -> null
                        else -> Pagination.createFromParcel(parcel)
                    },
                    when (readInt()) {
                        0 -> null
                        else -> ExtraData.createFromParcel(parcel)
                    }
            )
        }

        override fun newArray(size: Int): Array<PageLayoutInfo?> {
            return arrayOfNulls(size)
        }
    }
}
