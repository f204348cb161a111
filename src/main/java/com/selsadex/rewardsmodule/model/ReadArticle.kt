/*
 * Firebase Realtime Database record for a read_article event, with article id, subscriber flag, a
 * max_scroll Double, and start and end Longs.
 */
package com.selsadex.rewardsmodule.model

import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

/**
 * Because every field has a default, Kotlin emits the no-argument constructor Firebase needs to
 * deserialize.
 */
@IgnoreExtraProperties
data class ReadArticle(@get:PropertyName("articleid") var articleid: String = "",
                       @get:PropertyName("device") var device: String = "Android",
                       @get:PropertyName("event_type") var event_type: String = "read_article",
                       @get:PropertyName("is_subscriber") var is_subscriber: Int = 0,
                       @get:PropertyName("max_scroll") var max_scroll: Double = 0.0,
                       @get:PropertyName("start") var start: Long = 0,
                       @get:PropertyName("end") var end: Long = 0)
