/*
 * Holds one text-to-speech item whose fields Gson fills from the SerializedName keys, and makes it
 * Parcelable so it can be written to and restored from a Parcel. writeToParcel and the Parcel
 * constructor form a pair that must handle the fields in the same order, with the image list
 * framed by a presence flag and a count. Each TTSImageInfo writes and reads its own seven strings,
 * and getImg picks one image address from them.
 */
package com.zb.texttospeech.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TTSBean(
    @SerializedName("audioContent") var audioContent: String?,
    @SerializedName("audioUrl") val audioUrl: String?,
    @SerializedName("contentPreview") val contentPreview: String?,
    @SerializedName("documentId") val documentId: String?,
    @SerializedName("headline") val headline: String?,
    @SerializedName("images") val images: List<TTSImageInfo>?,
    @SerializedName("ttsShareUrl") val ttsShareUrl: String?
) : Parcelable {
    /**
     * Reads the fields in the exact order writeToParcel writes them; reordering either side shifts
     * every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // the list is written as a presence flag, its size and then each item without a per-item marker
        if (parcel.readInt() == 0) null else {
            // For example, two images arrive as 1, then 2, then two item records.
            val size = parcel.readInt()
            val list = ArrayList<TTSImageInfo>(size)
            for (index in 0 until size) {
                list.add(TTSImageInfo.CREATOR.createFromParcel(parcel))
            }
            list
        },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(audioContent)
        parcel.writeString(audioUrl)
        parcel.writeString(contentPreview)
        parcel.writeString(documentId)
        parcel.writeString(headline)
        // A 0 flag keeps null distinct from an empty list, which is written as 1 followed by 0.
        if (images == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(images.size)
            images.forEach {
                // Items are written inline with no class name, so the reader has to call
                // TTSImageInfo.CREATOR directly.
                it.writeToParcel(parcel, flags)
            }

        }
        parcel.writeString(ttsShareUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable requires a static field named CREATOR; the companion's name provides it.
     */
    companion object CREATOR : Parcelable.Creator<TTSBean> {
        override fun createFromParcel(parcel: Parcel): TTSBean = TTSBean(parcel)

        override fun newArray(size: Int): Array<TTSBean?> = arrayOfNulls(size)
    }


    /**
     * Holds several address variants for one image; every field except caption defaults to an
     * empty string, which getImg treats as absent.
     */
    data class TTSImageInfo(
        @SerializedName("caption") val caption: String?,
        @SerializedName("fullPath") val fullPath: String = "",
        @SerializedName("large") val large: String = "",
        @SerializedName("rotator") val rotator: String = "",
        @SerializedName("square") val square: String = "",
        @SerializedName("thumbnail") val thumbnail: String = "",
        @SerializedName("url") val url: String = ""
    ) : Parcelable {
        /**
         * Reads caption, which may be null, then asserts that each of the six following strings is
         * non-null, in write order.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        ) {
        }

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

        /**
         * Returns the first non-empty field in the order fullPath, large, square, rotator,
         * thumbnail, url. For example, an empty fullPath and a set large yield large; if every
         * field is empty, the result is an empty string.
         */
        fun getImg(): String {
            return when {
                fullPath.isNotEmpty() -> fullPath
                large.isNotEmpty() -> large
                square.isNotEmpty() -> square
                rotator.isNotEmpty() -> rotator
                thumbnail.isNotEmpty() -> thumbnail
                url.isNotEmpty() -> url
                else -> ""
            }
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
