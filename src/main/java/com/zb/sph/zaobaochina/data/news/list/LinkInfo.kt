/*
 * Holds the string fields of a link, read from JSON by the serialized names and passed between
 * Android components as a hand-written Parcelable. getLinkInfoType maps the raw type onto
 * LinkInfoType, and hasTarget reports whether a target id or URL is present. writeToParcel and
 * CREATOR must keep the same field order.
 */
package com.zb.sph.zaobaochina.data.news.list

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class LinkInfo(
        @SerializedName("id")
        val id: String? = "",
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("target")
        val target: String? = "",
        @SerializedName("tagging")
        val tagging: String? = "",
        @SerializedName("webviewUrl")
        val webViewUrl: String? = "",
        @SerializedName("appJumpAnchorPoint")
        val appJumpAnchorPoint: String? = "",
        @SerializedName("targetId")
        val targetId: String? = null,
        @SerializedName("targetName")
        val targetName: String? = null,
        @SerializedName("targetUrl")
        val targetUrl: String? = null,
        // Falls back to the link's own type when no target type is given
        @SerializedName("targetType")
        val targetType: String? = type
) : Parcelable {
    fun getLinkInfoType(): LinkInfoType? {
        // Returns null when type is null or matches no value; matching is exact and
        // case-sensitive, so "Sitemap" does not match Sitemap("sitemap").
        return LinkInfoType.values().find { it.value == type }
    }

    fun hasTarget(): Boolean {
        // An empty targetId with targetUrl "x" gives true; both null or empty give false.
        return if (targetId.isNullOrEmpty()) {
            !targetUrl.isNullOrEmpty()
        } else {
            true
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in constructor order, because createFromParcel reads them back by
     * position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.type)
        dest.writeString(this.target)
        dest.writeString(this.tagging)
        dest.writeString(this.webViewUrl)
        dest.writeString(this.appJumpAnchorPoint)
        dest.writeString(this.targetId)
        dest.writeString(this.targetName)
        dest.writeString(this.targetUrl)
        dest.writeString(this.targetType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinkInfo> = object : Parcelable.Creator<LinkInfo> {
            override fun createFromParcel(parcel: Parcel): LinkInfo {
                // Arguments are positional, so targetType comes from the parcel and its default of
                // type does not apply here.
                return LinkInfo(
                        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<LinkInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
