/*
 * Holds one video-watch event for the Firebase Realtime Database. The defaults let the database
 * build it through a no-argument constructor, and each getter annotation maps its field to a
 * snake_case key.
 */
package com.selsadex.rewardsmodule.model

import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

/**
 * Keys in stored data that have no matching field are ignored when reading.
 */
@IgnoreExtraProperties
data class WatchVideo(
    @get:PropertyName("ad_total_duration")
    var ad_total_duration: Long = 0L,
    @get:PropertyName("ad_watched_duration")
    var ad_watched_duration: Long = 0L,
    @get:PropertyName("device")
    var device: String = "Android",
    @get:PropertyName("event_type")
    var event_type: String = "watch_video",
    @get:PropertyName("is_subscriber")
    var is_subscriber: Int = 0,
    @get:PropertyName("video_id")
    var video_id: String = "",
    @get:PropertyName("video_total_duration")
    var video_total_duration: Long = 0L,
    @get:PropertyName("video_watched_duration")
    var video_watched_duration: Long = 0L)
