/*
 * Holds card display flags read from JSON and writes them into a Parcel that
 * CardDisplayInfoCreator rebuilds from. Each nullable Boolean is written as a bare 0 int when
 * null, otherwise through ParcelBooleanWriter with the argument 1. The type string sits between
 * the comment and brandedContent slots, so the creator's reads must keep this exact order.
 */
package com.sg.elrenix.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import creators.CardDisplayInfoCreator

import parcelutil.ParcelBooleanWriter

data class CardDisplayInfo(
    @SerializedName("articleMedia") private val articleMedia: Boolean? = false,
    @SerializedName("comment") private val comment: Boolean? = false,
    @SerializedName("type") private val type: String? = "default",
    @SerializedName("brandedContent") private val brandedContent: Boolean? = false,
    @SerializedName("sponsoredContent") private val sponsoredContent: Boolean? = false
):Parcelable {

    /**
     * Zero says the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (articleMedia == null) {
            dest.writeInt(0)
        } else {
            ParcelBooleanWriter.writeBoolean(dest, 1, articleMedia)
        }
        if (comment == null) {
            dest.writeInt(0)
        } else {
            ParcelBooleanWriter.writeBoolean(dest, 1, comment)
        }
        // writeString accepts null, so type needs no separate presence int.
        dest.writeString(type)
        if (brandedContent == null) {
            dest.writeInt(0)
        } else {
            ParcelBooleanWriter.writeBoolean(dest, 1, brandedContent)
        }
        if (sponsoredContent == null) {
            dest.writeInt(0)
        } else {
            ParcelBooleanWriter.writeBoolean(dest, 1, sponsoredContent)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CardDisplayInfo> = CardDisplayInfoCreator()
    }
}
