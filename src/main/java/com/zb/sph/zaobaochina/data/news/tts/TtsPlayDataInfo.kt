/*
 * Holds one text-to-speech article record, filled by Gson from the JSON keys in each
 * @SerializedName, and lets it pass between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order. The images list is
 * written as a presence flag, then a count, then each nested TTSImageInfo's own fields inline.
 * TTSImageInfo serializes its seven strings the same way and picks one usable image path by a
 * fixed priority.
 */
package com.zb.sph.zaobaochina.data.news.tts

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TtsPlayDataInfo(
    @SerializedName("audioContent")
    var audioContent: String?,
    @SerializedName("audioUrl")
    val audioUrl: String?,
    @SerializedName("contentPreview")
    val contentPreview: String?,
    @SerializedName("documentId")
    val documentId: String?,
    @SerializedName("headline")
    val headline: String?,
    @SerializedName("displayHeadlineZbcom")
    val displayHeadlineZbcom: String? = null,
    @SerializedName("images")
    val images: List<TTSImageInfo>?,
    @SerializedName("ttsShareUrl")
    val ttsShareUrl: String?,
    @SerializedName("articleUrl")
    val articleUrl: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the parcel format, and createFromParcel reads it back in the same
     * sequence, so adding or reordering a field means changing both.
     */
    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeString(audioContent)
        parcel.writeString(audioUrl)
        parcel.writeString(contentPreview)
        parcel.writeString(documentId)
        parcel.writeString(headline)
        parcel.writeString(displayHeadlineZbcom)
        // Presence flag, then the size and each image
        if (images == null) {
            // A 0 flag brings the list back as null. An empty list writes 1 and then size 0, so it
            // comes back as an empty list.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(images.size)
            for (image in images) {
                // Images are written inline with no type header, so the reader must call
                // TTSImageInfo.CREATOR directly, exactly size times.
                image.writeToParcel(parcel, p1)
            }
        }
        parcel.writeString(ttsShareUrl)
        parcel.writeString(articleUrl)
    }

    companion object CREATOR : Parcelable.Creator<TtsPlayDataInfo> {
        override fun createFromParcel(parcel: Parcel) = TtsPlayDataInfo(
            audioContent = parcel.readString(),
            audioUrl = parcel.readString(),
            contentPreview = parcel.readString(),
            documentId = parcel.readString(),
            headline = parcel.readString(),
            displayHeadlineZbcom = parcel.readString(),
            images = if (parcel.readInt() == 0) {
                null
            } else {
                // The size written at writeToParcel sets both the capacity and how many images
                // repeat consumes from the parcel.
                val size = parcel.readInt()
                ArrayList<TTSImageInfo>(size).apply {
                    repeat(size) { add(TTSImageInfo.CREATOR.createFromParcel(parcel)) }
                }
            },
            ttsShareUrl = parcel.readString(),
            articleUrl = parcel.readString(),
        )

        override fun newArray(size: Int): Array<TtsPlayDataInfo?> {
            return arrayOfNulls(size)
        }
    }

    data class TTSImageInfo(
        @SerializedName("caption")
        val caption: String?,
        @SerializedName("fullPath")
        val fullPath: String? = "",
        @SerializedName("large")
        val large: String? = "",
        @SerializedName("rotator")
        val rotator: String? = "",
        @SerializedName("square")
        val square: String? = "",
        @SerializedName("thumbnail")
        val thumbnail: String? = "",
        @SerializedName("url")
        val url: String? = ""
    ) : Parcelable{

        /**
         * Returns the first non-null, non-empty path in the order fullPath, large, square,
         * rotator, thumbnail, url, or "" if none qualifies. For example, fullPath "" and large
         * "a.jpg" yields "a.jpg". Square is checked before rotator, unlike their parcel order.
         */
        fun getImg(): String {
            return when {

                fullPath.isNullOrEmpty().not() -> fullPath ?: ""

                large.isNullOrEmpty().not() -> large ?: ""

                square.isNullOrEmpty().not() -> square ?: ""

                rotator.isNullOrEmpty().not() -> rotator ?: ""

                thumbnail.isNullOrEmpty().not() -> thumbnail ?: ""

                url.isNullOrEmpty().not() -> url ?: ""

                else -> ""
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * These seven strings are read back in this order in CREATOR.createFromParcel below.
         */
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeString(caption)
            parcel.writeString(fullPath)
            parcel.writeString(large)
            parcel.writeString(rotator)
            parcel.writeString(square)
            parcel.writeString(thumbnail)
            parcel.writeString(url)
        }

        companion object CREATOR : Parcelable.Creator<TTSImageInfo> {
            /**
             * Every argument is passed explicitly, so the "" constructor defaults never apply
             * here, and a null that was written comes back as null.
             */
            override fun createFromParcel(parcel: Parcel) = TTSImageInfo(
                caption = parcel.readString(),
                fullPath = parcel.readString(),
                large = parcel.readString(),
                rotator = parcel.readString(),
                square = parcel.readString(),
                thumbnail = parcel.readString(),
                url = parcel.readString(),

            )

            override fun newArray(size: Int): Array<TTSImageInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
