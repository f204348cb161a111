/*
 * Parcelable Gson model of one banner entry with its timing, display limits, picture and link,
 * where every field is nullable. showTimes and intervalDay are private and are read through
 * getters that turn null into 0. systemTime and lastShowTime are var, so they can be changed after
 * construction, unlike the other fields.
 */
package com.zb.sph.zaobaochina.data.app

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppIamInfo(
    @SerializedName("id")
    val id: Int? = 0,
    @SerializedName("bannerName")
    private val bannerName: String? = null,
    @SerializedName("startTime")
    private val startTime: Long? = null,
    @SerializedName("endTime")
    val endTime: Long? = null,
    @SerializedName("popType")
    private val popType: String? = null,
    @SerializedName("triggerTime")
    private val triggerTime: Int? = null,
    @SerializedName("showTimes")
    private val showTimes: Int? = null,
    @SerializedName("intervalDay")
    private val intervalDay: Int? = null,
    @SerializedName("androidPicUrl")
    val androidPicUrl: String? = null,
    @SerializedName("androidLink")
    val androidLink: String? = null,
    @SerializedName("status")
    val status: Int? = 0,
    @SerializedName("republishVersion")
    val republishVersion: Int? = 0,
    var systemTime: Long? = 0,
    var lastShowTime: Long? = 0,
) : Parcelable {
    /**
     * A null or missing showTimes reads as 0, so JSON without that key gives 0 here.
     */
    fun getShowTimes(): Int {
        return showTimes ?: 0
    }

    fun getIntervalDay(): Int {
        return intervalDay ?: 0
    }

    /**
     * endTime is public but nullable, and this getter gives 0 when it is null.
     */
    fun getEndTimeOrZero(): Long {
        return endTime ?: 0
    }
}
