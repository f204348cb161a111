/*
 * Carries the display flags for a news card: Gson fills the fields from JSON by the annotated
 * names, and the class is also marked for kotlinx serialization and passed between Android
 * components as a Parcelable. writeToParcel and CREATOR must handle the fields in the same order.
 * Each nullable Boolean is stored as a presence int (0 for null, 1 for present), followed by a 1
 * or 0 value only when present. The type string sits between comment and brandedContent.
 */
package com.zb.sph.zaobaochina.data.news.list

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class CardDisplayInfo(
    @SerializedName("articleMedia")
    val articleMedia: Boolean? = false,
    @SerializedName("comment")
    val comment: Boolean? = false,
    @SerializedName("type")
    val type: String? = "default",
    @SerializedName("brandedContent")
    val brandedContent: Boolean? = false,
    @SerializedName("sponsoredContent")
    val sponsoredContent: Boolean? = false,

) : Parcelable {
    companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CardDisplayInfo> = object : Parcelable.Creator<CardDisplayInfo> {
        override fun createFromParcel(parcel: Parcel): CardDisplayInfo {
            // Arguments are read in the order they are written, which matches the parcel layout.
            // For example, the ints 1,0 give false. A lone 0 gives null and consumes no second
            // int, so the next field's read starts right after it.
            return CardDisplayInfo(
                articleMedia = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                comment = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                type = parcel.readString(),
                brandedContent = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                sponsoredContent = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CardDisplayInfo?> = arrayOfNulls(size)
    }
}

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null writes only the single marker int, so the reader must not expect a value int
        // after a 0.
        if (articleMedia == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (articleMedia == true) 1 else 0)
        }
        if (comment == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (comment == true) 1 else 0)
        }
        // Written without a marker; writeString records null itself, so a null type comes back as
        // null rather than "default".
        parcel.writeString(type)
        if (brandedContent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (brandedContent == true) 1 else 0)
        }
        if (sponsoredContent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (sponsoredContent == true) 1 else 0)
        }
    }
}
