package com.sg.selsadex.zb.vote.data.beans

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Poll settings: limitType is "no_limit", "daily_limit" or "total_limit", limit the votes allowed.
 */
@Serializable
@Parcelize
data class VoteSettingInfo(
    @SerializedName("limitType") val limitType: String? = null,
    @SerializedName("limit") val limit: Int? = null,
    @SerializedName("showResult") val showResult: Boolean? = null,
    @SerializedName("link") val link: String? = null,
) : Parcelable
