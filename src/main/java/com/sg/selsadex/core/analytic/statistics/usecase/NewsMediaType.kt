/*
 * Adds DEFAULT, an empty string, alongside the media types listed below.
 */
package com.sg.selsadex.core.analytic.statistics.usecase

//文章的类型：article, pdf, swipe, listing
enum class NewsMediaType(val value: String) {
    DEFAULT(""),
    ARTICLE("article"),

    PDF("pdf"),

    SWIPE("swipe"),

    LISTING("listing");

    companion object
}
