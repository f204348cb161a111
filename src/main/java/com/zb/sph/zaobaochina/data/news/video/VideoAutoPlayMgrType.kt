/*
 * Autoplay settings, each paired with a stored integer code from 0 to 2.
 */
package com.zb.sph.zaobaochina.data.news.video

enum class VideoAutoPlayMgrType(val value: Int) {
    WIFI_CELLULAR(0),
    WIFI_ONLY(1),
    ALWAYS_OFF(2);

    companion object {

        @JvmStatic
        fun fromValue(value: Int): VideoAutoPlayMgrType {
            // An unknown code, such as 5, falls back to WIFI_ONLY.
            return VideoAutoPlayMgrType.entries.firstOrNull { it.value == value } ?: WIFI_ONLY
        }
    }
}
