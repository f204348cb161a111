/*
 * Holds a card's title with its optional link and sash; hasCategoryListing is true only when the
 * link has both a non-empty id and a non-empty target.
 */
package com.zb.sph.zaobaochina.data.news.list

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CardTitleInfo(
    @SerializedName("title")
    val title: String? = "",
    @SerializedName("link")
    val link: LinkInfo? = null,
    @SerializedName("sash")
    val sash: SashInfo? = null,
) : Parcelable {

    // 【核心判断】link 的 id 与 target 都不为空时返回 true
    val hasCategoryListing: Boolean
        get() = link?.id?.isNotEmpty() == true && link.target?.isNotEmpty() == true
}
