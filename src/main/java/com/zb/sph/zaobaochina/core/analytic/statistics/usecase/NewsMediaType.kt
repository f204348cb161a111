/*
 * Lists news media types, each given as text through toString().
 */
package com.zb.sph.zaobaochina.core.analytic.statistics.usecase

enum class NewsMediaType(val value: String) {
    DEFAULT(""),
    ARTICLE("article"),
    PDF("pdf"),
    SWIPE("swipe"),
    LISTING("listing"),
    PreviewVideo("preview video"),
    FullScreenVideo("full screen video");

    override fun toString(): String = value

    /**
     * An empty companion object lets extension functions be attached and called as
     * NewsMediaType.someFunction().
     */
    companion object
}
