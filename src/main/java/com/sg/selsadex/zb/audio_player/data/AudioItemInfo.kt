/*
 * Metadata for one audio item, held as eight nullable strings, which can be passed as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must keep the same field order, because
 * each readString fills the next constructor parameter by position. A field added to one method
 * must also be added to the other at the same spot.
 */
package com.sg.selsadex.zb.audio_player.data

import android.os.Parcel
import android.os.Parcelable

data class AudioItemInfo(
    var audioId: String? = null,
    var audioTitle: String? = null,
    var audioCoveUrl: String? = null,
    val audioAuthor: String? = null,
    var audioRelativeUrl: String? = null,
    var audioUrl: String? = null,
    var audioShareUrl: String? = null,
    var audioTextContent: String? = null
) : Parcelable {

    /**
     * Returns 0 because the class holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(audioId)
        parcel.writeString(audioTitle)
        parcel.writeString(audioCoveUrl)
        parcel.writeString(audioAuthor)
        parcel.writeString(audioRelativeUrl)
        parcel.writeString(audioUrl)
        parcel.writeString(audioShareUrl)
        parcel.writeString(audioTextContent)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AudioItemInfo> = object : Parcelable.Creator<AudioItemInfo> {
            // Reads the eight strings in the order writeToParcel wrote them.
            override fun createFromParcel(parcel: Parcel): AudioItemInfo = AudioItemInfo(
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
            )

            override fun newArray(size: Int): Array<AudioItemInfo?> = arrayOfNulls(size)
        }
    }
}
