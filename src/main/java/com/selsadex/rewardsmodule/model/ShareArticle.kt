/*
 * Firebase Realtime Database record for a share_article event, holding article id, device and
 * subscriber flag.
 */
package com.selsadex.rewardsmodule.model

import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

/**
 * Extra keys in a snapshot being read are skipped rather than mapped.
 */
@IgnoreExtraProperties
data class ShareArticle(@get:PropertyName("articleid") var articleid: String = "",
                        @get:PropertyName("device") var device: String = "Android",
                        @get:PropertyName("event_type") var event_type: String = "share_article",
                        @get:PropertyName("is_subscriber") var is_subscriber: Int = 0
)
