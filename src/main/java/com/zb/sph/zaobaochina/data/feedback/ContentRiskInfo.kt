/*
 * Holds one content risk check result attached to a feedback entry or a reply, with every field
 * nullable so partial JSON still maps, and carries it between Android components as a Parcelable.
 * writeToParcel writes the fields in one fixed order, and Creator.createFromParcel reads them back
 * in that same order. Each numeric field is written as a presence flag followed by its value,
 * while strings and string lists are written directly.
 */
package com.zb.sph.zaobaochina.data.feedback

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ContentRiskInfo(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("feedbackId")
    val feedbackId: Long? = null,
    @SerializedName("replyId")
    val replyId: Long? = null,
    @SerializedName("checkType")
    val checkType: String? = null,
    @SerializedName("checkContent")
    val checkContent: String? = null,
    @SerializedName("riskLevel")
    val riskLevel: String? = null,
    @SerializedName("riskDescription")
    val riskDescription: List<String>? = null,
    @SerializedName("riskWords")
    val riskWords: List<String>? = null,
    @SerializedName("display")
    val display: Int? = null,
    @SerializedName("createTime")
    val createTime: String? = null,
    @SerializedName("imageWidth")
    val imageWidth: Int? = null,
    @SerializedName("imageHeight")
    val imageHeight: Int? = null,
) : Parcelable {

    /**
     * Each read must match the type and position of its write in writeToParcel, or every later
     * field reads the wrong bytes.
     */
    class Creator : Parcelable.Creator<ContentRiskInfo> {
        override fun createFromParcel(parcel: Parcel): ContentRiskInfo = ContentRiskInfo(
            id = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            },
            feedbackId = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            },
            replyId = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            },
            checkType = parcel.readString(),
            checkContent = parcel.readString(),
            riskLevel = parcel.readString(),
            riskDescription = parcel.createStringArrayList(),
            riskWords = parcel.createStringArrayList(),
            display = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            },
            createTime = parcel.readString(),
            imageWidth = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            },
            imageHeight = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            },
        )
        override fun newArray(size: Int): Array<ContentRiskInfo?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ContentRiskInfo> = Creator()

    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    /**
     * Changing the order or types here requires the same change in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(id)
        }
        if (feedbackId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(feedbackId)
        }
        if (replyId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(replyId)
        }
        // writeString records null itself, so strings need no separate flag.
        dest.writeString(checkType)
        dest.writeString(checkContent)
        dest.writeString(riskLevel)
        dest.writeStringList(riskDescription)
        dest.writeStringList(riskWords)
        if (display == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(display)
        }
        dest.writeString(createTime)
        if (imageWidth == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(imageWidth)
        }
        if (imageHeight == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(imageHeight)
        }
    }

}
