/*
 * Describes one news section (its code, level, feed, links, colours, icons and tagging) together
 * with its nested child sections, and can be read from JSON by Gson through the serialized names,
 * or handled by kotlinx serialization and Android parcels.
 */
package com.zb.sph.zaobaochina.data.news.list

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every parameter has a default, so absent JSON keys keep these empty-string or zero values. Only
 * name is a var, so it alone can change after parsing.
 */
@Serializable
@Parcelize
data class SectionInfo(
    @SerializedName("code")
    val code: String? = "",
    @SerializedName("level")
    val level: Int? = 0,
    @SerializedName("feed")
    val feed: String? = "",
    @SerializedName("name")
    var name: String? = "",
    @SerializedName("url")
    val url: String? = "",
    @SerializedName("type")
    val type: String? = "",
    @SerializedName("link")
    val link: String? = "",
    @SerializedName("icon")
    val icon: String? = "",
    @SerializedName("textColor")
    val textColor: String? = "",
    @SerializedName("color")
    val color: String? = "",
    @SerializedName("iconActive")
    val iconActive: String? = "",
    @SerializedName("iconDarkMode")
    val iconDarkMode: String? = "",
    @SerializedName("iconActiveDarkMode")
    val iconActiveDarkMode: String? = "",
    @SerializedName("subsection")
    val subsection: List<SectionInfo> = emptyList(),
    @SerializedName("tagging")
    val tagging: String? = null
): Parcelable
