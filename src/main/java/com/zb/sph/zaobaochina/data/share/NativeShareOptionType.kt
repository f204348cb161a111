/*
 * Lists the native share options, each keyed by a string value, and looks an option up by that
 * value.
 */
package com.zb.sph.zaobaochina.data.share

enum class NativeShareOptionType(val value: String) {
    Article("article"),
    Link("link"),
    CopyLink("copyLink"),
    TtsWebPage("ttsWebPage"),
    Image("image"),
    LongImage("longImage"),
    BinaryImage("binaryImage"),
    System("image"), // 与Image使用相同的value，parseFrom("image")返回Image
    WXSession("WXSession"),
    WXTimeLine("WXTimeline"),
    ;


    companion object {
        /**
         * Returns the first entry whose value matches, so null or unknown input gives null.
         */
        @JvmStatic
        fun parseFrom(value: String?): NativeShareOptionType? = entries.firstOrNull { it.value == value }
    }
}
