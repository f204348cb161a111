/*
 * Holds a section title with optional link and sash objects, mapped by Gson and made Parcelable
 * through Parcelize.
 */
package com.sg.elrenix.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SectionTitleDataInfo(
    @SerializedName("title") private val title: String? = "",
    @SerializedName("link") private val link: CardLinkInfo? = null,
    @SerializedName("sash") private val sash: SashInfo? = null
) : Parcelable
