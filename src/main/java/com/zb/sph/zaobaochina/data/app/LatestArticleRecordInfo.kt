/*
 * Holds the last-read article's id, its vertical scroll offset and its optional detail, so the
 * record can be stored with kotlinx.serialization and also passed through Android parcels.
 * writeToParcel and Creator.createFromParcel must stay in step: the id string comes first, then
 * each nullable field gets a 0/1 presence flag, and its value is written only when the flag is 1.
 */
package com.zb.sph.zaobaochina.data.app

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import kotlinx.serialization.Serializable

@Serializable
data class LatestArticleRecordInfo(
    val articleId: String? = null,
    val scrollOffsetY: Int? = null,
    val articleDetailInfo: ArticleDetailInfo? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(articleId)
        // A local copy lets the nullable property smart-cast to Int inside the else branch.
        val scrollOffsetY = scrollOffsetY
        if (scrollOffsetY == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(scrollOffsetY)
        }
        val articleDetailInfo = articleDetailInfo
        if (articleDetailInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The detail is written inline into the same parcel, so reading it back must use
            // ArticleDetailInfo's parcelize creator at this exact position.
            articleDetailInfo.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<LatestArticleRecordInfo> {
        override fun createFromParcel(parcel: Parcel): LatestArticleRecordInfo {
            // Named arguments are evaluated in written order, which matches the write order. For
            // example, the ints 1, 120, 0 give scrollOffsetY 120 and a null detail.
            return LatestArticleRecordInfo(
                articleId = parcel.readString(),
                scrollOffsetY = if (parcel.readInt() == 0) null else parcel.readInt(),
                articleDetailInfo = if (parcel.readInt() == 0) null else parcelableCreator<ArticleDetailInfo>().createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<LatestArticleRecordInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LatestArticleRecordInfo> = Creator()
    }
}
