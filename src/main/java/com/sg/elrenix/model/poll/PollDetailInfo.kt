/*
 * Holds one poll's detail as Gson maps it from the JSON keys given in @SerializedName, and is
 * Parcelable so it can be passed between Android components. Every field is private, so outside
 * code reaches the buckets only through getVoteDataResult.
 */
package com.sg.elrenix.model.poll

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every parameter defaults to null, so keys absent from the JSON leave their fields null.
 */
@Parcelize
data class PollDetailInfo(
    @SerializedName("validItems") private val validItems: Boolean? = null,
    @SerializedName("total") private val total: String? = null,
    @SerializedName("buckets") private val buckets: List<PollBucketsItemInfo>? = null,
    @SerializedName("name") private val name: String? = null,
    @SerializedName("voteId") private val voteId: String? = null,
    @SerializedName("vote") private val vote: VoteInfo? = null,
    @SerializedName("assetsPrefix") private val assetsPrefix: String? = null
) : Parcelable {

    /**
     * Returns only the first bucket. It is null when buckets is absent or empty.
     */
    fun getVoteDataResult(): PollBucketsItemInfo? {
        return buckets?.firstOrNull()
    }
}
