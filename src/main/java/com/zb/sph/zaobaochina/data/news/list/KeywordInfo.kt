/*
 * Keyword record of four nullable strings that Gson maps through SerializedName,
 * kotlinx.serialization can handle, and Android Parcels carry. writeToParcel writes id, name, code
 * and feed in that order, and the creator reads them back in the same order, so both sides must
 * change together.
 */
package com.zb.sph.zaobaochina.data.news.list

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class KeywordInfo(
    @SerializedName("id")
    val id: String? = "",

    @SerializedName("name")
    val name: String? = "",

    @SerializedName("code")
    val code: String? = "",

    @SerializedName("feed")
    val feed: String? = "",
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            writeString(name)
            writeString(code)
            writeString(feed)
        }
    }

    companion object CREATOR : Parcelable.Creator<KeywordInfo> {
        override fun createFromParcel(parcel: Parcel): KeywordInfo {
            // A string written as null reads back as null, which the nullable fields accept in
            // place of their empty-string defaults.
            return KeywordInfo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<KeywordInfo?> {
            return arrayOfNulls(size)
        }
    }
}
