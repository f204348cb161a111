/*
 * Lists the native share options, each carrying the string identifier used for that share action.
 */
package com.sg.selsadex.core.data.extra

enum class NativeShareOptionType(val value: String) {
    Article("article"),
    Link("link"),
    CopyLink("copyLink"),
    TtsWebPage("ttsWebPage"),
    Image("image"),
    LongImage("longImage"),
    BinaryImage("binaryImage"),
    System("image"); // same value as Image

    companion object {
    }
}
