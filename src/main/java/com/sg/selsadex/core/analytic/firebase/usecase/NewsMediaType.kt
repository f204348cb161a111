/*
 * Media type strings for news content. DEFAULT sends an empty string.
 */
package com.sg.selsadex.core.analytic.firebase.usecase

enum class NewsMediaType(val value: String) {
    DEFAULT(""),
    ARTICLE("article"),
    PDF("pdf"),
    SWIPE("swipe"),
    LISTING("listing")
}
