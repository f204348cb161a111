/*
 * Describes one border edge, with a light-theme colour, a dark-theme colour, an optional width and
 * an optional radius, and parcels it so it can be nested inside BorderInfo. writeToParcel and the
 * private constructor keep one field order: light, dark, the width flag and value, then radius.
 * toVoteViewBorderConfig copies light, dark and width into the vote module's BorderConfig, and
 * radius is not carried over.
 */
package com.zb.sph.zaobaochina.data.news.list

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.graphics.toArgb
import app.theme.DarkThemeColors
import app.theme.LightThemeColors
import com.sg.selsadex.zb.vote.data.view.BorderConfig as VoteViewBorderConfig

/**
 * When no colours are given, light and dark default to the divider colour of the light and dark
 * palettes, as hex strings (#AARRGGBB).
 */
data class BorderConfig(
    val light: String? = "#%08X".format(LightThemeColors.divider.toArgb()),
    val dark: String? = "#%08X".format(DarkThemeColors.divider.toArgb()),
    var width: Int? = null,
    val radius: String? = null,
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BorderConfig> {
            override fun createFromParcel(parcel: Parcel): BorderConfig {
                return BorderConfig(parcel)
            }

            override fun newArray(size: Int): Array<BorderConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Read values are passed explicitly, so a light or dark colour parceled as null stays null
     * after the round trip. It does not fall back to the divider default.
     */
    private constructor(parcel: Parcel) : this(
        light = parcel.readString(),
        dark = parcel.readString(),
        // a leading 0 marks a null value
        width = if (parcel.readInt() == 0) null else parcel.readInt(),
        radius = parcel.readString()
    )

    fun toVoteViewBorderConfig(): VoteViewBorderConfig {
        return VoteViewBorderConfig(light, dark, width)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(light)
        parcel.writeString(dark)
        // This mirrors the reader: a null width writes only 0, and a width of 3 writes 1 then 3.
        width.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        parcel.writeString(radius)
    }
}
