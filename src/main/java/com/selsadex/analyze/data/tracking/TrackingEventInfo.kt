/*
 * Gson model of one tracked event: name, local time in milliseconds, and a required params object.
 */
package com.selsadex.analyze.data.tracking

import com.google.gson.annotations.SerializedName

data class TrackingEventInfo(

    @SerializedName("name")
    val name: String = "",

    @SerializedName("local_time_ms")
    val localTimeMs: Long = 0L,

    @SerializedName("params")
    val params: TrackingParamsInfo
)
