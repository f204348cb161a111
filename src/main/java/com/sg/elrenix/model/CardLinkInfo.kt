/*
 * Describes a card link's id, type, target, tagging, web-view URL and in-app anchor as parsed from
 * JSON. All six are written as nullable strings so CardLinkInfoCreator can rebuild it, and
 * CardFooterInfo nests these same writes inside its own parcel.
 */
package com.sg.elrenix.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import creators.CardLinkInfoCreator

data class CardLinkInfo(
    @SerializedName("id") val id: String? = "",
    @SerializedName("type") val type: String? = "",
    @SerializedName("target") private val target: String? = "",
    @SerializedName("tagging") private val tagging: String? = "",
    @SerializedName("webviewUrl") private val webViewUrl: String? = "",
    @SerializedName("appJumpAnchorPoint") val appJumpAnchorPoint: String? = ""
) :Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order must match the creator's read order; writeString takes null, so no presence
     * flags are needed.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(type)
        dest.writeString(target)
        dest.writeString(tagging)
        dest.writeString(webViewUrl)
        dest.writeString(appJumpAnchorPoint)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardLinkInfo> = CardLinkInfoCreator()
    }
}
