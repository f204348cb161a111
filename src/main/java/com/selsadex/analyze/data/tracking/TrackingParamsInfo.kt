/*
 * Gson-mapped parameter bag for a tracking event, with every field nullable and snake_case JSON
 * keys. Its toString builds a compact log line that lists only non-empty strings, non-zero
 * durations and a non-trivial items list.
 */
package com.selsadex.analyze.data.tracking

import com.google.gson.annotations.SerializedName

data class TrackingParamsInfo(
    @SerializedName("engagement_time_msec")
    var engagementTimeMsec: Long? = null,
    @SerializedName("item_id")
    var itemId: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("experiment_id")
    var experimentId: String? = null,
    @SerializedName("variant_id")
    var variantId: String? = null,
    @SerializedName("recommend_id")
    var recommendId: String? = null,
    @SerializedName("position")
    var position: Long? = null,
    @SerializedName("items")
    var items: List<String>? = null,
    @SerializedName("screen_id")
    var screenId: String? = null,
    @SerializedName("screen")
    var screen: String? = null,
    @SerializedName("duration")
    var duration: Long? = null,
    @SerializedName("percent")
    var percent: String? = null,
    @SerializedName("author_email")
    var authorEmail: String? = null,
    @SerializedName("search_term")
    var searchTerm: String? = null

) {
    /**
     * Starts from an empty string and appends a "  || key=value" segment for each qualifying field
     * in a fixed order. If nothing qualifies, the result is an empty string rather than the
     * default data-class text.
     */
    override fun toString(): String {
        var tagTime = ""
        if (!itemId.isNullOrEmpty()) {
            tagTime += "  || item_id=$itemId"
        }
        if (!name.isNullOrEmpty()) {
            tagTime += "  || name=$name"
        }
        if (!experimentId.isNullOrEmpty()) {
            tagTime += "  || experiment_id=$experimentId"
        }
        if (!variantId.isNullOrEmpty()) {
            tagTime += "  || variant_id=$variantId"
        }
        if (!recommendId.isNullOrEmpty()) {
            tagTime += "  || recommend_id=$recommendId"
        }
        if (!screenId.isNullOrEmpty()) {
            tagTime += "  || screen_id=$screenId"
        }
        if (!screen.isNullOrEmpty()) {
            tagTime += "  ||screen=$screen"
        }
        if (!percent.isNullOrEmpty()) {
            tagTime += "  || percent=$percent"
        }
        if (!authorEmail.isNullOrEmpty()) {
            tagTime += "  || author_email=$authorEmail"
        }
        if (!searchTerm.isNullOrEmpty()) {
            tagTime += "  || search_term=$searchTerm"
        }

        // Zero is treated like null here, so engagement_time_msec=0 is left out of the output.
        if (engagementTimeMsec != null && engagementTimeMsec != 0L) {
            tagTime += "  || engagement_time_msec=$engagementTimeMsec"
        }
        if (duration != null && duration != 0L) {
            tagTime += "  || duration=$duration"
        }

        // Each item is followed by a comma, so ["a","b"] becomes "a,b," with the trailing comma
        // kept.
        val buffer = StringBuilder()
        if (items != null) {
            for (item in items!!) {
                buffer.append(item).append(",")
            }
        }
        // Requiring a length above one skips a null or empty list. It also skips a list holding a
        // single empty string, whose buffer is just ",".
        if (buffer.length > 1) {
            tagTime += "  || items=$buffer"
        }

        return tagTime
    }
}
