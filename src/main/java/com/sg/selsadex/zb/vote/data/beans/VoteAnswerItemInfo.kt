package com.sg.selsadex.zb.vote.data.beans

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * One answer of a poll question; voteCount stays null until the statistics are loaded.
 */
@Serializable
@Parcelize
data class VoteAnswerItemInfo(
    @SerializedName("id") val id: String? = null,
    @SerializedName("itemId") val itemId: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("img") val img: String? = null,
    @SerializedName("weight") val weight: Int? = null,
    @SerializedName("checked") val checked: Boolean? = null,
    @SerializedName("voteCount") val voteCount: Int? = null,
) : Parcelable
