/*
 * Models playback state as a sealed hierarchy; stop turns a paused state into Stopped, and a state
 * that is already Stopped is returned unchanged.
 */
package com.welredor.android

internal sealed class MediaState {

    sealed class Running(private val maxPositionMs: Long) : MediaState() {
        data class Paused(val maxPositionMs: Long, val pausedPosition: Long) : Running(maxPositionMs)
    }

    object Stopped : MediaState()

    fun stop(
        currentTimeMs: Long,
        updatePercentageViewed: (Long) -> Unit
    ): MediaState = when (this) {
        is Running.Paused -> Stopped
        Stopped -> this
    }
}
