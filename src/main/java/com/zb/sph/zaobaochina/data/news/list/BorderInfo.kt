/*
 * Pairs optional top and bottom BorderConfig edges and parcels them by nesting. Each edge is
 * written as a presence flag, followed by that BorderConfig's own fields when it is present.
 * toVoteViewBorderInfo maps both edges to the vote module's BorderInfo and keeps absent edges
 * null.
 */
package com.zb.sph.zaobaochina.data.news.list

import android.os.Parcel
import android.os.Parcelable
import com.sg.selsadex.zb.vote.data.view.BorderInfo as VoteViewBorderInfo

data class BorderInfo(
    val top: BorderConfig? = null,
    val bottom: BorderConfig? = null
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BorderInfo> {
            override fun createFromParcel(parcel: Parcel): BorderInfo {
                return BorderInfo(parcel)
            }

            override fun newArray(size: Int): Array<BorderInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Top is read in full before bottom's flag. BorderConfig fields are inlined with no length
     * prefix, so BorderConfig's read and write order must match exactly, or bottom's flag would be
     * read from the wrong position.
     */
    private constructor(parcel: Parcel) : this(
        top = if (parcel.readInt() != 0) BorderConfig.CREATOR.createFromParcel(parcel) else null,
        bottom = if (parcel.readInt() != 0) BorderConfig.CREATOR.createFromParcel(parcel) else null
    )

    fun toVoteViewBorderInfo(): VoteViewBorderInfo {
        return VoteViewBorderInfo(top = top?.toVoteViewBorderConfig(), bottom = bottom?.toVoteViewBorderConfig())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (top == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            top.writeToParcel(parcel, flags)
        }
        if (bottom == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            bottom.writeToParcel(parcel, flags)
        }
    }
}
