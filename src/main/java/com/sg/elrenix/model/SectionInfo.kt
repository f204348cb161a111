/*
 * Describes one section entry that Gson reads from JSON, with the keys given by the annotations,
 * and that nests further sections of the same type. Parcelize makes it Parcelable, and a custom
 * parceler writes the list of nested sections.
 */
package com.sg.elrenix.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

@Parcelize
@TypeParceler<List<SectionInfo>, SubsectionParceler>()
data class SectionInfo(
    @SerializedName("code") private val code: String? = "",
    @SerializedName("level") private val level: Int? = 0,
    @SerializedName("feed") private val feed: String? = "",
    @SerializedName("name") var name: String? = "",
    @SerializedName("url") private val url: String? = "",
    @SerializedName("type") private val type: String? = "",
    @SerializedName("icon") private val icon: String? = "",
    @SerializedName("textColor") private val textColor: String? = "",
    @SerializedName("color") private val color: String? = "",
    @SerializedName("iconActive") private val iconActive: String? = "",
    @SerializedName("iconDarkMode") private val iconDarkMode: String? = "",
    @SerializedName("iconActiveDarkMode") private val iconActiveDarkMode: String? = "",
    @SerializedName("subsection") private val subsection: List<SectionInfo> = listOf(),
    @SerializedName("tagging") private val tagging: String? = null
) : Parcelable

private object SubsectionParceler : Parceler<List<SectionInfo>?> {
    /**
     * Reads the count that was written first, then reads that many entries in order; a null entry
     * fails at the non-null assertion.
     */
    override fun create(parcel: Parcel): List<SectionInfo> =
        List(parcel.readInt()) { parcel.readParcelable<SectionInfo>(SectionInfo::class.java.classLoader)!! }

    /**
     * A null list is written as count 0, so it reads back as an empty list. Each child goes
     * through writeParcelable, which writes its own subsections through this same object, to any
     * depth.
     */
    override fun List<SectionInfo>?.write(parcel: Parcel, flags: Int) {
        parcel.writeInt(this?.size ?: 0)
        this?.forEach { parcel.writeParcelable(it, flags) }
    }
}
