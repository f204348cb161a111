package com.selsadex.analyze.data.error

import serialization.JsonKey

/**
 * All metrics are Strings that default to empty when no reading is given.
 */
data class StateInfo(
        @JsonKey("freeMem")
        private val freeMem: String = "",
        @JsonKey("cpuUsage")
        private val cpuUsage: String = "",
        @JsonKey("storage")
        private val storage: String = "",
        @JsonKey("batteryState")
        private val batteryState: String = ""
)
