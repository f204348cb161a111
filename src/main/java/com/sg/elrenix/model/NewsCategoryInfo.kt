/*
 * Describes a feed category parsed by Gson, where subsection nests further categories and the
 * mutable folded flag can change after parsing.
 */
package com.sg.elrenix.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class NewsCategoryInfo(
    @SerializedName("feed") val feed: String = "",
    @SerializedName("code") val code: String = "",
    @SerializedName("level") private val level: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("type") private val type: String? = null,
    @SerializedName("subsection") val subsection: java.util.ArrayList<NewsCategoryInfo>? = null,
    @SerializedName("folded") var folded: Boolean = false,
    @SerializedName("icon") val icon: String = "",
    @SerializedName("hidden") val hidden: Int = 0,
    @SerializedName("linkType") val linkType: String = "",
    @SerializedName("title") private val title: String = ""
) : Parcelable {

    val isOnlyOnePage: Boolean
        get() {
            // This is an exact match against two fixed name strings, so a null name or any other
            // text gives false.
            return name == "推荐" || name == "专题"
        }
}
