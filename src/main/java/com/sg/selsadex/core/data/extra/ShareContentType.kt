/*
 * Enumerates the kinds of shared content with their string identifiers, plus an Unknown fallback
 * entry.
 */
package com.sg.selsadex.core.data.extra

enum class ShareContentType(val value: String) {
    Unknown(""),
    Article("article"),
    TtsWebPage("ttsWebPage"),
    LongImage("longImage"), //长图分享
    Image("image"),
    Link("link"),
    CopyLink("copyLink");

    companion object {
    }
}
