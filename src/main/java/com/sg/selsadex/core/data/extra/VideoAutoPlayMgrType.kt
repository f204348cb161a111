/*
 * Maps stored autoplay setting integers to video autoplay modes.
 */
package com.sg.selsadex.core.data.extra

enum class VideoAutoPlayMgrType(val value: Int) {
    WIFI_CELLULAR(0), //wifi + 手机流量
    WIFI_ONLY(1),
    ALWAYS_OFF(2),//始终关闭


    ;

    companion object {
        /**
         * Unmatched values, such as 0 or 7, fall back to WIFI_CELLULAR.
         */
        fun of(autoPlaySetting: Int) = when (autoPlaySetting) {
            1 -> WIFI_ONLY
            2 -> ALWAYS_OFF
            else -> WIFI_CELLULAR
        }
    }
}
