/*
 * Maps ad properties into event properties for tracking: the ad's title, duration in seconds,
 * muted flag, campaign id and creative id go into an inner map, which becomes the only entry of an
 * outer map under the "ad" key.
 */
package com.welredor.android.internal.mediatracker

import com.welredor.android.AdTracker
import com.welredor.android.EventProperties

private const val AD = "ad"
private const val VIDEO = "video"
private const val AGE_RATING = "age_rating"
private const val AUDIO_LANGUAGE = "audio_language"
private const val CONSECUTIVE_EPISODES = "consecutive_episodes"
private const val CONTENT_TYPE = "content_type"
private const val COUNTRY = "country"
private const val EPISODE_NUMBER = "episode_number"
private const val GENRE = "genre"
private const val IAB_CATEGORIES = "iab_categories"
private const val ORIGINAL_LANGUAGE = "original_language"
private const val RUNTIME = "runtime"
private const val SEASON_NUMBER = "season_number"
private const val SUBTITLES = "subtitles"
private const val SUBTITLES_ENABLED = "enabled"
private const val SUBTITLES_LANGUAGE = "language"

/**
 * Keys inside the nested ad map; duration keeps the seconds unit of durationInSeconds.
 */
private const val TITLE = "title"
private const val DURATION = "duration"
private const val MUTED = "muted"
private const val CAMPAIGN_ID = "campaign_id"
private const val CREATIVE_ID = "creative_id"

fun AdTracker.AdProperties.toEventProperties(): EventProperties {
    // The outer map has just one entry, so every ad field sits one level down, under "ad", not
    // beside it.
    return EventProperties.from(
        AD to EventProperties.from(
            TITLE to title,
            DURATION to durationInSeconds,
            MUTED to isMuted,
            CAMPAIGN_ID to campaignId,
            CREATIVE_ID to creativeId
        )
    )
}
