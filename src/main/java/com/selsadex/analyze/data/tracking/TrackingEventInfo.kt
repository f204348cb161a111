package com.selsadex.analyze.data.tracking

import u5.b_2

/**
 * Every event must carry params; name and time default to empty and zero.
 */
data class TrackingEventInfo(

    @b_2("name")
    val name: String = "",

    @b_2("local_time_ms")
    val localTimeMs: Long = 0L,

    @b_2("params")
    val params: TrackingParamsInfo
)
