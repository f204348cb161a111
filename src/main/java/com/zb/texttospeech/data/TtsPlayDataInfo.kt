/*
 * Holds one text-to-speech playback item (audio content or URL, article metadata, share link and
 * images), filled from JSON through the Gson field names and moved between Android components
 * through a Parcel. writeToParcel writes the fields in a fixed order, and the Parcel constructor
 * reads them back in that same order. The CREATOR companions give Android the factories for both
 * the outer item and each nested image. Image entries are written inline into the same Parcel as
 * the item, and getImg chooses one address per image.
 */
package com.zb.texttospeech.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 *  ClassName:      TtsPlayDataInfo
 */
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
    @SerializedName("images")
    val images: List<TTSImageInfo>?,
    @SerializedName("ttsShareUrl")
    val ttsShareUrl: String?,
    @SerializedName("articleUrl")
    val articleUrl: String?,
) : Parcelable {
    /**
     * Rebuilds an item by reading in exactly the order writeToParcel wrote; the images argument
     * reads the presence flag first, and only when it is 1 reads the size and then that many
     * images, so a null list stays null rather than becoming empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { TTSImageInfo.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Any field added, removed or reordered here must change the Parcel constructor in the same
     * way, or every later read picks up the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(audioContent)
        parcel.writeString(audioUrl)
        parcel.writeString(contentPreview)
        parcel.writeString(documentId)
        parcel.writeString(headline)
        // Presence flag, then size, then each image
        if (images == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(images.size)
            for (image in images) {
                // Each image appends its seven strings inline, and the Parcel constructor reads
                // them back through TTSImageInfo.CREATOR.
                image.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(ttsShareUrl)
        parcel.writeString(articleUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the factory through a static field named CREATOR, and naming the companion
     * CREATOR produces that field.
     */
    companion object CREATOR : Parcelable.Creator<TtsPlayDataInfo> {
        override fun createFromParcel(parcel: Parcel): TtsPlayDataInfo {
            return TtsPlayDataInfo(parcel)
        }

        override fun newArray(size: Int): Array<TtsPlayDataInfo?> {
            return arrayOfNulls(size)
        }
    }

    data class TTSImageInfo(
        @SerializedName("caption")
        private val caption: String?,
        @SerializedName("fullPath")
        private val fullPath: String? = "",
        @SerializedName("large")
        private val large: String? = "",
        @SerializedName("rotator")
        private val rotator: String? = "",
        @SerializedName("square")
        private val square: String? = "",
        @SerializedName("thumbnail")
        private val thumbnail: String? = "",
        @SerializedName("url")
        private val url: String? = "",
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        ) {
        }

        /**
         * Returns the first non-null, non-empty address in the order fullPath, large, square,
         * rotator, thumbnail, url. For example, fullPath "", large null and square "s" gives "s".
         * When all six are null or empty it returns "", not null.
         */
        fun getImg(): String? {
            if (fullPath.isNullOrEmpty().not())
                return fullPath
            if (large.isNullOrEmpty().not())
                return large
            if (square.isNullOrEmpty().not())
                return square
            if (rotator.isNullOrEmpty().not())
                return rotator
            if (thumbnail.isNullOrEmpty().not())
                return thumbnail
            if (url.isNullOrEmpty().not())
                return url
            return ""
        }

        /**
         * Order is caption, fullPath, large, rotator, square, thumbnail, url, matching the
         * constructor; it differs from getImg's priority order, which is fine.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(caption)
            parcel.writeString(fullPath)
            parcel.writeString(large)
            parcel.writeString(rotator)
            parcel.writeString(square)
            parcel.writeString(thumbnail)
            parcel.writeString(url)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<TTSImageInfo> {
            override fun createFromParcel(parcel: Parcel): TTSImageInfo {
                return TTSImageInfo(parcel)
            }

            override fun newArray(size: Int): Array<TTSImageInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
