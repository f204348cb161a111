/*
 * Holds device state readings, each a string serialized by Gson under its own property name and
 * defaulting to empty.
 */
package com.selsadex.analyze.data.error

import com.google.gson.annotations.SerializedName

data class StateInfo(
        @SerializedName("freeMem")
        private val freeMem: String = "",
        @SerializedName("cpuUsage")
        private val cpuUsage: String = "",
        @SerializedName("storage")
        private val storage: String = "",
        @SerializedName("batteryState")
        private val batteryState: String = ""
)
