/*
 * Models a video entry in a news list that Gson or kotlinx.serialization can decode and that can
 * pass between Android components as a Parcelable. Every field is a nullable string that defaults
 * to an empty string. Fields are written to the parcel in constructor order and read back by
 * position in CREATOR, so the constructor, writeToParcel and createFromParcel must keep the same
 * order. equals and hashCode cover all eleven fields.
 */
package com.zb.sph.zaobaochina.data.news.list

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
class VideoInfo(

    @SerializedName("id")
    val id: String? = "",

    @SerializedName("caption")
    private val caption: String? = "",

    @SerializedName("poster")
    private val poster: String? = "",

    @SerializedName("provider")
    val provider: String? = "",

    @SerializedName("title")
    val title: String? = "",

    @SerializedName("duration")
    val duration: String? = "",

    @SerializedName("thumbnail")
    val thumbnail: String? = "",

    @SerializedName("name")
    val name: String? = "",

    @SerializedName("type")
    private val type: String? = "",

    @SerializedName("value")
    val value: String? = "",

    @SerializedName("url")
    private val url: String? = ""

) : Parcelable {

    /**
     * No presence flags are needed because writeString records null itself, so a null field comes
     * back null and an empty string comes back empty. Swapping any two writes would silently swap
     * those fields on read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(caption)
        parcel.writeString(poster)
        parcel.writeString(provider)
        parcel.writeString(title)
        parcel.writeString(duration)
        parcel.writeString(thumbnail)
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(value)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "VideoInfo(id=$id, caption=$caption, poster=$poster, provider=$provider, title=$title, duration=$duration, thumbnail=$thumbnail, name=$name, type=$type, value=$value, url=$url)"
    }

    /**
     * A field holding null and one holding the default empty string compare unequal, so an
     * instance restored with nulls differs from one built with defaults.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoInfo) return false
        if (id != other.id) return false
        if (caption != other.caption) return false
        if (poster != other.poster) return false
        if (provider != other.provider) return false
        if (title != other.title) return false
        if (duration != other.duration) return false
        if (thumbnail != other.thumbnail) return false
        if (name != other.name) return false
        if (type != other.type) return false
        if (value != other.value) return false
        if (url != other.url) return false
        return true
    }

    /**
     * Null and the empty string both contribute 0, so an all-default instance and an all-null one
     * share the hash 0 while equals still tells them apart.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (caption?.hashCode() ?: 0)
        result = 31 * result + (poster?.hashCode() ?: 0)
        result = 31 * result + (provider?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + (thumbnail?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoInfo> = object : Parcelable.Creator<VideoInfo> {
            // Reads the eleven strings in the order writeToParcel wrote them.
            override fun createFromParcel(parcel: Parcel): VideoInfo = VideoInfo(
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString()
            )

            // Returns an array of the requested size filled with nulls, which the platform uses
            // when it unparcels arrays of VideoInfo.
            override fun newArray(size: Int): Array<VideoInfo?> = arrayOfNulls(size)
        }
    }

}
