/*
 * Describes one video as parsed by Gson and passes it between Android components as a Parcelable.
 * Every field is a nullable string that defaults to empty when omitted from a Kotlin constructor
 * call. The parcel holds the six strings in declaration order, and the parcel constructor reads
 * them back in that same order. toVideoInfo adapts this shape to VideoInfo for code that uses that
 * type.
 */
package com.zb.sph.zaobaochina.data.news.list

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VideoDataInfo(
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("title")
    val title: String? = "",
    @SerializedName("duration")
    val duration: String? = "",
    @SerializedName("image")
    val image: String? = "",
    @SerializedName("uri")
    val uri: String? = "",
    @SerializedName("publicationTime")
    val publicationTime: String? = ""
) : Parcelable {
    /**
     * Swapping any two reads would silently exchange field values, because every field is a string
     * and nothing in the parcel marks which is which.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(duration)
        parcel.writeString(image)
        parcel.writeString(uri)
        parcel.writeString(publicationTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Title fills both title and caption (the alt text), image becomes thumbnail, uri becomes url.
     * publicationTime is not carried over.
     */
    fun toVideoInfo(): VideoInfo {
        return VideoInfo(
            title = title,
            duration = duration,
            thumbnail = image,
            caption = title,
            id = id,
            url = uri
        )
    }

    companion object CREATOR : Parcelable.Creator<VideoDataInfo> {
        override fun createFromParcel(parcel: Parcel): VideoDataInfo {
            return VideoDataInfo(parcel)
        }

        override fun newArray(size: Int): Array<VideoDataInfo?> {
            return arrayOfNulls(size)
        }
    }
}
