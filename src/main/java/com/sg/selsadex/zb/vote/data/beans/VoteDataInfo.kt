package com.sg.selsadex.zb.vote.data.beans

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * A poll as the feed and the vote view carry it: the poll's state and settings, its question
 * (item) and the user's vote count.
 */
@Serializable
@Parcelize
data class VoteDataInfo(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("linkUrl") val linkUrl: String? = null,
    @SerializedName("linkText") val linkText: String? = null,
    @SerializedName("setting") val setting: VoteSettingInfo? = null,
    @SerializedName("item") val item: VoteQuestionInfo? = null,
    @SerializedName("voteCount") val voteCount: Int? = null,
    @SerializedName("started") val started: Boolean? = null,
    @SerializedName("ended") val ended: Boolean? = null,
    @SerializedName("stopped") val stopped: Boolean? = null,
    @SerializedName("startTime") val startTime: Long? = null,
    @SerializedName("endTime") val endTime: Long? = null,
) : Parcelable {

    /** A feed card may carry only the poll's id; the full data has its question. */
    @IgnoredOnParcel
    val hasFullData: Boolean
        get() = item != null

    /** Started, or (when the flag is missing) no positive startTime still ahead (epoch milliseconds). */
    @IgnoredOnParcel
    val isVotePollStarted: Boolean
        get() = started ?: (startTime == null || startTime <= 0 || startTime <= System.currentTimeMillis())

    /** Ended, stopped, or past a positive endTime (epoch milliseconds, device clock). */
    @IgnoredOnParcel
    val isVotePollEnded: Boolean
        get() = ended == true || stopped == true ||
            (endTime != null && endTime > 0 && endTime <= System.currentTimeMillis())

    /** In a daily or total limit mode, the user has used up the allowed votes. */
    fun isVoteLimitState(): Boolean {
        val limitType = setting?.limitType
        if (limitType != "daily_limit" && limitType != "total_limit") return false
        return (voteCount ?: 0) >= (setting?.limit ?: 0)
    }
}
