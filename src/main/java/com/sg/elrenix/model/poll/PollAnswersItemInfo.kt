/*
 * Models one poll answer that Gson parses from JSON and that can pass between Android components
 * as a Parcelable. writeToParcel flattens the eight fields in constructor order. equals and
 * hashCode compare all eight fields, private ones included, so two answers that differ only in a
 * private field are unequal.
 */
package com.sg.elrenix.model.poll

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import w3.AppPrivacyPolicyInfoCreator

class PollAnswersItemInfo(

    @SerializedName("itemId")
    private val itemId: String? = null,

    @SerializedName("img")
    val img: String? = null,

    @SerializedName("validTitle")
    private val validTitle: Boolean? = null,

    @SerializedName("checked")
    private val checked: Boolean? = null,

    @SerializedName("weight")
    private val weight: Int? = null,

    @SerializedName("id")
    private val id: String? = null,

    @SerializedName("voteCount")
    val voteCount: Long? = null,

    @SerializedName("title")
    val title: String? = null

) : Parcelable {

    override fun toString(): String {
        return "PollAnswersItemInfo(itemId=$itemId, img=$img, validTitle=$validTitle, checked=$checked, weight=$weight, id=$id, voteCount=$voteCount, title=$title)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable number or flag is written with a presence int first: 0 for null with nothing
     * after it, otherwise 1 followed by the value. For example, checked = false writes 1 then 0,
     * and checked = null writes only 0. Strings go through writeString, which records null by
     * itself.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemId)
        parcel.writeString(img)
        if (validTitle == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (validTitle) 1 else 0)
        }
        if (checked == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (checked) 1 else 0)
        }
        if (weight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(weight)
        }
        parcel.writeString(id)
        if (voteCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(voteCount)
        }
        parcel.writeString(title)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PollAnswersItemInfo) return false
        if (itemId != other.itemId) return false
        if (img != other.img) return false
        if (validTitle != other.validTitle) return false
        if (checked != other.checked) return false
        if (weight != other.weight) return false
        if (id != other.id) return false
        if (voteCount != other.voteCount) return false
        if (title != other.title) return false
        return true
    }

    /**
     * Folds each field's hash in with the factor 31 and counts null as 0, which keeps it
     * consistent with equals.
     */
    override fun hashCode(): Int {
        var result = itemId?.hashCode() ?: 0
        result = 31 * result + (img?.hashCode() ?: 0)
        result = 31 * result + (validTitle?.hashCode() ?: 0)
        result = 31 * result + (checked?.hashCode() ?: 0)
        result = 31 * result + (weight?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (voteCount?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }

    /**
     * The creator assigned here must read back the same sequence in exactly this order, strings
     * and presence-prefixed values alike, or every later field is misread.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PollAnswersItemInfo> = AppPrivacyPolicyInfoCreator()
    }
}
