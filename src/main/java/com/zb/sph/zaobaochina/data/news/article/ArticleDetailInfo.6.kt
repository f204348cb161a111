/*
 * Models one news article's detail payload, which is decoded from JSON and passed between Android
 * components as a Parcel. The outer class gets its Parcel code generated by @Parcelize. The two
 * nested classes write and read their fields by hand through writeToParcel and a CREATOR. In each
 * hand-written pair, createFromParcel must read values in exactly the order and form that
 * writeToParcel wrote them, because a Parcel carries no field names.
 */
package com.zb.sph.zaobaochina.data.news.article

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.zb.sph.zaobaochina.data.news.list.ImageInfo
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ArticleDetailInfo(
    @SerializedName("articleId") val articleId: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("publishTime") val publishTime: String? = null,
    @SerializedName("summary") val summaryInfo: SummaryInfo? = null,
    @SerializedName("gallery") val galleryInfo: GalleryInfo? = null,
    @SerializedName("navInfo") val navInfo: NavInfo? = null,
    @SerializedName("shareInfo") val shareInfo: ShareInfo? = null,
    @SerializedName("secondaryInfoList") val secondaryInfoList: List<SecondaryInfo>? = null,
    @SerializedName("columnInfo") val columnInfo: ColumnInfo? = null,
    @SerializedName("sections") val sections: String? = null,
    @SerializedName("comptime") val comptime: String? = null,
    @SerializedName("ageVerificationInfo") val ageVerificationInfo: AgeVerificationInfo? = null,
    @SerializedName("images") private val images: List<ImageInfo>? = null,
    @SerializedName("nodeCard") val nodeCard: NodeCardInfo? = null,
    @SerializedName("labelList") val labelList: List<LabelInfo>? = null,
    @SerializedName("aiSummary") val aiSummaryInfo: AiSummaryInfo? = null,
    @SerializedName("videoUrls") val videoUrls: List<MediaInfo>? = null,
    @SerializedName("multimedia") val multimedia: MultimediaInfo? = null
) : Parcelable {

    @Serializable
    data class AiSummaryInfo(
        val aiSummaryConfig: AiSummaryConfig? = null,
        val summaryBody: String? = null
    ) : Parcelable {
        override fun describeContents(): Int = 0
        /**
         * Layout: an int presence marker, then the config's own fields when the marker is 1, then
         * the summary body as a nullable string.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // A leading 0/1 marks whether the config is present
            val config = aiSummaryConfig
            if (config == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                config.writeToParcel(dest, flags)
            }
            // writeString accepts null, so the body needs no presence marker.
            dest.writeString(summaryBody)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AiSummaryInfo> = object : Parcelable.Creator<AiSummaryInfo> {
                override fun createFromParcel(parcel: Parcel): AiSummaryInfo {
                    // Any non-zero marker counts as present, and the config must be read before
                    // the body because it was written first.
                    val config = if (parcel.readInt() == 0) null else AiSummaryConfig.CREATOR.createFromParcel(parcel)
                    return AiSummaryInfo(config, parcel.readString())
                }

                override fun newArray(size: Int): Array<AiSummaryInfo?> = arrayOfNulls(size)
            }
        }
    }

    @Serializable
    data class GalleryInfo(
        @SerializedName("imageFrame") val imageFrame: ImageFrame? = null,
        @SerializedName("images") val images: ArrayList<ImageInfo>? = null,
        @SerializedName("selectedIndex") val selectedIndex: Int? = null
    ) : Parcelable {
        override fun describeContents(): Int = 0
        /**
         * Example: no frame, two images and selectedIndex 1 write the ints 0, 1, 2, then both
         * images, then 1, 1.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Each nullable value is preceded by a 0/1 presence marker
            val imageFrame = this.imageFrame
            if (imageFrame == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                imageFrame.writeToParcel(dest, flags)
            }
            val images = this.images
            if (images == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // The count is written before the elements so the reader knows how many ImageInfo
                // entries to consume.
                dest.writeInt(images.size)
                for (info in images) {
                    info.writeToParcel(dest, flags)
                }
            }
            val selectedIndex = this.selectedIndex
            if (selectedIndex == null) {
                dest.writeInt(0)
                // Returning here skips the index value, so the 0 marker is the last int written.
                return
            }
            dest.writeInt(1)
            dest.writeInt(selectedIndex)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GalleryInfo> = object : Parcelable.Creator<GalleryInfo> {
                override fun createFromParcel(parcel: Parcel): GalleryInfo {
                    val imageFrame = if (parcel.readInt() == 0) null else ImageFrame.CREATOR.createFromParcel(parcel)
                    val images: ArrayList<ImageInfo>?
                    if (parcel.readInt() == 0) {
                        images = null
                    } else {
                        // Reads back the count that was written before the elements.
                        // ArrayList(size) only pre-sizes capacity, and the loop then adds exactly
                        // that many entries.
                        val size = parcel.readInt()
                        images = ArrayList(size)
                        var i = 0
                        while (i != size) {
                            images.add(ImageInfo.CREATOR.createFromParcel(parcel))
                            i++
                        }
                    }
                    // The marker is read first, and a second int is consumed as the index only
                    // when the marker is non-zero.
                    val selectedIndex = if (parcel.readInt() != 0) parcel.readInt() else null
                    return GalleryInfo(
                        imageFrame = imageFrame,
                        images = images,
                        selectedIndex = selectedIndex
                    )
                }

                // Parcelable.Creator requires this method to build typed arrays, and every entry
                // starts as null.
                override fun newArray(size: Int): Array<GalleryInfo?> = arrayOfNulls(size)
            }
        }
    }

}
