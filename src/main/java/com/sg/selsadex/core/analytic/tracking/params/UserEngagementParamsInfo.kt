/*
 * Holds the item ID and stay time in milliseconds for a user_engagement event as a ParamsInfo,
 * which Gson names item_id and engagement_time_msec. The setters change both fields after
 * construction, and equals and hashCode compare both fields.
 */
package com.sg.selsadex.core.analytic.tracking.params

import com.selsadex.tracking.data.tracking.ParamsInfo

import com.google.gson.annotations.SerializedName

/**
 * user_engagement params class.
 */
class UserEngagementParamsInfo(
    @field:SerializedName("item_id") // 文章id
    private var itemId: String? = null,
    @field:SerializedName("engagement_time_msec") // 用户停留的毫秒时间
    private var engagementTimeMsec: Long? = null,
) : ParamsInfo() {
    /**
     * Set the stay time (millisecond)
     */
    fun setEngagementTimeMsec(engagementTimeMsec: Long?) {
        this.engagementTimeMsec = engagementTimeMsec
    }

    /**
     * Set the item ID
     */
    fun setItemId(itemId: String?) {
        this.itemId = itemId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserEngagementParamsInfo) return false

        // Two instances whose fields are both null are equal, because Kotlin's != on nullable
        // values treats null as equal to null.
        if (itemId != other.itemId) return false
        if (engagementTimeMsec != other.engagementTimeMsec) return false

        return true
    }

    override fun hashCode(): Int {
        // With itemId null and engagementTimeMsec 5, the result is 31 * 0 + 5 = 5; since the
        // setters change this value, an instance must not be changed while it sits in a hash set.
        var result = itemId?.hashCode() ?: 0
        result = 31 * result + (engagementTimeMsec?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserEngagementParamsInfo(itemId=$itemId, engagementTimeMsec=$engagementTimeMsec)"
    }
}
