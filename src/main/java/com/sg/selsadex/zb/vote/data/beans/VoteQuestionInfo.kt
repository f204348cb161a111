/*
 * Holds one vote question, readable from JSON through Gson's serialized names or kotlinx
 * serialization and passable between Android components as a Parcelable.
 */
package com.sg.selsadex.zb.vote.data.beans

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a payload that omits any key still builds an instance; answers
 * nests VoteAnswerItemInfo entries.
 */
@Serializable
@Parcelize
data class VoteQuestionInfo(
    @SerializedName("id") val id: String? = null,
    @SerializedName("voteId") val voteId: String? = null,
    @SerializedName("questType") val questType: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("link") val link: String? = null,
    @SerializedName("userCount") val userCount: Int? = null,
    @SerializedName("itemTotal") val itemTotal: Int? = null,
    @SerializedName("answers") val answers: List<VoteAnswerItemInfo>? = null
) : Parcelable
