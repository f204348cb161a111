/*
 * Holds one author record for a news item, mapped from JSON field names through Gson annotations,
 * marked for kotlinx serialization, and passed between Android components as a Parcelable.
 * writeToParcel writes the eleven fields as strings in declaration order. The nested Creator,
 * exposed through CREATOR, reads them back in that same order to rebuild the object.
 */
package com.zb.sph.zaobaochina.data.news.list

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Defaults apply only when a caller omits an argument. createFromParcel passes all eleven, so any
 * field written as null comes back as null rather than as its default.
 */
@Serializable
data class NewsAuthorInfo(
    @SerializedName("id")
    val id: String? = "",

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("photo")
    val photo: String? = null,

    @SerializedName("description")
    val description: String? = "",

    @SerializedName("designation")
    val designation: String? = "",

    @SerializedName("email")
    val email: String? = "",

    @SerializedName("location")
    val location: String? = "",

    @SerializedName("twitter")
    val twitter: String? = "",

    @SerializedName("from")
    val from: String? = "",

    @SerializedName("feed")
    var feed: String? = null,

    @SerializedName("code")
    var code: String? = ""
) : Parcelable {



    override fun describeContents(): Int {
        return 0
    }

    /**
     * No field tags are written, so the order is the format. Reordering or adding a field here
     * without the same change in createFromParcel shifts every later value into the wrong
     * property.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(photo)
        dest.writeString(description)
        dest.writeString(designation)
        dest.writeString(email)
        dest.writeString(location)
        dest.writeString(twitter)
        dest.writeString(from)
        dest.writeString(feed)
        dest.writeString(code)
    }

    class Creator : Parcelable.Creator<NewsAuthorInfo> {
        override fun createFromParcel(parcel: Parcel): NewsAuthorInfo {
            return NewsAuthorInfo(
                id = parcel.readString(),
                name = parcel.readString(),
                photo = parcel.readString(),
                description = parcel.readString(),
                designation = parcel.readString(),
                email = parcel.readString(),
                location = parcel.readString(),
                twitter = parcel.readString(),
                from = parcel.readString(),
                feed = parcel.readString(),
                code = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<NewsAuthorInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field on NewsAuthorInfo, where Android's Parcelable
         * machinery looks it up by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<NewsAuthorInfo> = Creator()
    }
}
