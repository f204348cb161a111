/*
 * Holds one entry of a news list as parsed from JSON by Gson field names. It carries user, poll,
 * ad, banner, article, video, author and section-title payloads, each null when absent. The entry
 * can also flatten itself into an Android Parcel and rebuild from one, so it can pass between
 * components. writeToParcel and CREATOR.createFromParcel must agree field by field on order and
 * encoding. Strings and the list are written raw, voteData goes through writeParcelable, and each
 * other nested object is preceded by an int flag, 0 for null and 1 for present.
 */
package com.zb.sph.zaobaochina.data.news.list

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.sg.selsadex.zb.vote.data.beans.VoteDataInfo
import com.zb.sph.zaobaochina.data.ads.AdvertisementCardInfo

/**
 * Every property is nullable and has a default, so callers may build an item with only the fields
 * they need; pageType and voteData are var, and writeToParcel takes whatever values they hold at
 * that moment.
 */
data class NewsItemInfo(
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("sizes")
    val sizes: List<String>? = null,
    @SerializedName("itemType")
    val itemType: String? = "",
    @SerializedName("pageType")
    var pageType: String? = "",
    //用户id
    @SerializedName("email")
    val email: String? = "",
    //用户name
    @SerializedName("name")
    val name: String? = "",
    //用户名头像
    @SerializedName("image")
    val image: String? = "",
    @SerializedName("pollId")
    val pollId: String? = "",
    @SerializedName("voteData")
    var voteData: VoteDataInfo? = null,
    @SerializedName("adUnitId")
    val adUnitId: String? = "",
    @SerializedName("sourceType")
    val sourceType: String? = "",
    @SerializedName("advApiDTO")
    val advApiDTO: AdvertisementCardInfo? = null,
    @SerializedName("appBannerData")
    val appBannerData: AppBannerDataInfo? = null,
    @SerializedName("articleData")
    val articleData: ArticleDataInfo? = null,
    @SerializedName("videoData")
    val videoData: VideoDataInfo? = null,
    @SerializedName("author")
    val author: NewsAuthorInfo? = null,
    @SerializedName("sectionTitleData")
    val sectionTitleData: SectionTitleDataInfo? = null,

    //sectiontitle数据
    @SerializedName("kickerTitle")
    val kickerTitle: String? = null,
    @SerializedName("kickerLink")
    val kickerLink: String? = null
) : Parcelable {
    /**
     * Returns 0, so this object does not set the Parcelable file-descriptor bit.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in constructor order, and createFromParcel reads them back in that same order,
     * so adding, removing or moving a line here without the matching change there shifts every
     * later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // A null list is written so that createStringArrayList later returns null rather than an
        // empty list.
        dest.writeStringList(sizes)
        dest.writeString(itemType)
        dest.writeString(pageType)
        dest.writeString(email)
        dest.writeString(name)
        dest.writeString(image)
        dest.writeString(pollId)
        // writeParcelable stores the class name ahead of the data, so the reader must supply a
        // class loader to resolve it.
        dest.writeParcelable(voteData, flags)
        dest.writeString(adUnitId)
        dest.writeString(sourceType)
        // A flag int comes before the nested data: with advApiDTO present the Parcel holds 1 and
        // then its fields, and with it null it holds only 0, which makes the reader skip the
        // nested read.
        if (advApiDTO == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            advApiDTO.writeToParcel(dest, flags)
        }
        if (appBannerData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            appBannerData.writeToParcel(dest, flags)
        }
        if (articleData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            articleData.writeToParcel(dest, flags)
        }
        if (videoData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            videoData.writeToParcel(dest, flags)
        }
        if (author == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            author.writeToParcel(dest, flags)
        }
        if (sectionTitleData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            sectionTitleData.writeToParcel(dest, flags)
        }
        // The kicker strings come last on both sides, after sectionTitleData's flag and body.
        dest.writeString(kickerTitle)
        dest.writeString(kickerLink)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsItemInfo> = object : Parcelable.Creator<NewsItemInfo> {
            // Reads values in exactly the order writeToParcel wrote them, and calls a nested
            // object's creator only when its flag is non-zero.
            override fun createFromParcel(parcel: Parcel): NewsItemInfo {
                val id = parcel.readString()
                val sizes = parcel.createStringArrayList()
                val itemType = parcel.readString()
                val pageType = parcel.readString()
                val email = parcel.readString()
                val name = parcel.readString()
                val image = parcel.readString()
                val pollId = parcel.readString()
                // Uses the class loader of NewsItemInfo to resolve the VoteDataInfo class name
                // that writeParcelable stored.
                val voteData = parcel.readParcelable<VoteDataInfo>(NewsItemInfo::class.java.classLoader)
                val adUnitId = parcel.readString()
                val sourceType = parcel.readString()
                // Any non-zero flag counts as present, so a value other than 1 still triggers a
                // nested read.
                val advApiDTO = if (parcel.readInt() == 0) {
                    null
                } else {
                    AdvertisementCardInfo.CREATOR.createFromParcel(parcel)
                }
                val appBannerData = if (parcel.readInt() == 0) {
                    null
                } else {
                    AppBannerDataInfo.CREATOR.createFromParcel(parcel)
                }
                val articleData = if (parcel.readInt() == 0) {
                    null
                } else {
                    // Gets ArticleDataInfo's creator through kotlinx.parcelize's parcelableCreator
                    // instead of a direct CREATOR field reference.
                    parcelableCreator<ArticleDataInfo>().createFromParcel(parcel)
                }
                val videoData = if (parcel.readInt() == 0) {
                    null
                } else {
                    VideoDataInfo.CREATOR.createFromParcel(parcel)
                }
                val author = if (parcel.readInt() == 0) {
                    null
                } else {
                    NewsAuthorInfo.CREATOR.createFromParcel(parcel)
                }
                val sectionTitleData = if (parcel.readInt() == 0) {
                    null
                } else {
                    SectionTitleDataInfo.CREATOR.createFromParcel(parcel)
                }
                val kickerTitle = parcel.readString()
                val kickerLink = parcel.readString()
                // Named arguments tie each read value to its property, so this call itself does
                // not depend on the order of the reads.
                return NewsItemInfo(
                    id = id,
                    sizes = sizes,
                    itemType = itemType,
                    pageType = pageType,
                    email = email,
                    name = name,
                    image = image,
                    pollId = pollId,
                    voteData = voteData,
                    adUnitId = adUnitId,
                    sourceType = sourceType,
                    advApiDTO = advApiDTO,
                    appBannerData = appBannerData,
                    articleData = articleData,
                    videoData = videoData,
                    author = author,
                    sectionTitleData = sectionTitleData,
                    kickerTitle = kickerTitle,
                    kickerLink = kickerLink
                )
            }

            // Lets Parcel build typed arrays; each slot starts null until createFromParcel fills
            // it.
            override fun newArray(size: Int): Array<NewsItemInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
