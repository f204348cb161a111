/*
 * Carries a bare video ID as a VideoPlayerHost with a compact toString.
 */
package com.zb.sph.zaobaochina.ui.widget.videoplayer

data class VideoIdSource(
    val videoId: String
) : VideoPlayerHost {
    override fun toString(): String = "ID(videoId=$videoId)"
}
