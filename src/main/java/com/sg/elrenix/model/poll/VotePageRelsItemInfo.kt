/*
 * Holds three strings read from JSON and passes them between Android components as a Parcelable,
 * with hand-written equals and hashCode over all three.
 */
package com.sg.elrenix.model.poll

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import w3.VotePageRelsItemInfoCreator

data class VotePageRelsItemInfo(
    @SerializedName("pageType")
    private val pageType: String? = null,

    @SerializedName("id")
    private val id: String? = null,

    @SerializedName("voteId")
    private val voteId: String? = null,
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VotePageRelsItemInfo) return false

        if (pageType != other.pageType) return false
        if (id != other.id) return false
        if (voteId != other.voteId) return false

        return true
    }

    /**
     * pageType's hash is multiplied by 31 twice, id's once, and voteId's is added as is, with
     * nulls counting as 0.
     */
    override fun hashCode(): Int {
        var result = pageType?.hashCode() ?: 0
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (voteId?.hashCode() ?: 0)
        return result
    }

    /**
     * Writes the strings in declaration order with no presence flags, since writeString encodes
     * null itself, so the CREATOR must read them in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(pageType)
            writeString(id)
            writeString(voteId)
        }
    }

    override fun describeContents(): Int = 0

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<VotePageRelsItemInfo> = VotePageRelsItemInfoCreator()
    }

}
