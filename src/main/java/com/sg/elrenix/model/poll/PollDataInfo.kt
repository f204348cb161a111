/*
 * Holds a poll that Gson fills from JSON by the serialized names and that can be passed between
 * Android components as a Parcelable. The derived properties read the ended flags, the end time,
 * the limit settings and the mutable voteCount to decide whether voting is still offered.
 */
package com.sg.elrenix.model.poll

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PollDataInfo(

	@field:SerializedName("eventCategory")
	val eventCategory: String? = null,

	@field:SerializedName("description")
	val description: String? = null,

	@field:SerializedName("title")
	val title: String? = null,

	@field:SerializedName("assetsPrefix")
	val assetsPrefix: String? = null,

	@field:SerializedName("setting")
	val setting: PollSettingInfo? = null,

	@field:SerializedName("displayPlatform")
	val displayPlatform: String? = null,

	@field:SerializedName("validEndTime")
	val validEndTime: Boolean? = null,

	@field:SerializedName("votePageRels")
	val votePageRels: List<VotePageRelsItemInfo>? = null,

	@field:SerializedName("validTitle")
	val validTitle: Boolean? = null,

	@field:SerializedName("linkUrl")
	val linkUrl: String? = null,

	@field:SerializedName("startTime")
	val startTime: Long? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("stopped")
	val stopped: Boolean? = null,

	@field:SerializedName("validStartTime")
	val validStartTime: Boolean? = null,

	@field:SerializedName("created")
	val created: Long? = null,

	@field:SerializedName("linkText")
	val linkText: String? = null,

	@field:SerializedName("started")
	val started: Boolean? = null,

	@field:SerializedName("validItems")
	val validItems: Boolean? = null,

	@field:SerializedName("validItemNames")
	val validItemNames: Boolean? = null,

	@field:SerializedName("tenantId")
	val tenantId: String? = null,

	@field:SerializedName("ended")
	val ended: Boolean? = null,

	@field:SerializedName("endTime")
	val endTime: Long? = null,

	@field:SerializedName("voteCount")
	var voteCount: Int? = null,

	@field:SerializedName("items")
	val items: List<PollItemsItemInfo>? = null,

	@field:SerializedName("status")
	val status: Int? = null,

	@field:SerializedName("showActivityTime")
	val showActivityTime: Int? = null): Parcelable {

	// A return value of 0 means the parcel holds no file descriptors.
	override fun describeContents(): Int {
		return 0
	}

	val hasVoteButton: Boolean
		get() {
			if (isVotePollEnded) return false
			val limitType = setting?.limitType
			// No limit configured: voting is always allowed while the poll runs
			if (limitType.isNullOrEmpty() || limitType == "no_limit") return true
			// The button shows only while the limit exceeds voteCount. For example, with limit 3,
			// a voteCount of 2 shows it and 3 hides it. A missing limit counts as 0, so it hides
			// the button.
			if (limitType == "daily_limit" || limitType == "total_limit") {
				return (setting?.limit ?: 0) > (voteCount ?: 0)
			}
			// Any other limitType value hides the button.
			return false
		}

	// Returns only the first item. It gives null when items is null or empty.
	fun getVoteData(): PollItemsItemInfo? {
		items?.let {
			return it.firstOrNull()
		}
		return null
	}

	// An endTime that is null, 0 or negative sets no deadline. Otherwise it is compared as epoch
	// milliseconds with the current clock.
	val isVotePollEnded: Boolean
		get() = ended == true || stopped == true || (endTime != null && endTime!! > 0 && endTime!! <= System.currentTimeMillis())
}
