/*
 * Adapts two optional app callbacks to Media3 session setup and custom command handling. The has
 * methods let callers check for a callback before delegating. When a callback is absent, its
 * delegating method returns null or a not-supported code.
 */
package com.brightcove.player.playback

import android.os.Bundle
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult

@OptIn(UnstableApi::class)
class MediaNotificationActions(
    private val customActionsProvider: CustomActionsProvider? = null,
    private val customCommandHandler: CustomCommandHandler? = null
) {

    fun hasCustomActionsProvider(): Boolean {
        return customActionsProvider != null
    }

    fun hasCustomCommandHandler(): Boolean {
        return customCommandHandler != null
    }

    fun setupCustomActions(mediaSession: MediaSession): MediaSession.ConnectionResult? {
        // Returns null when there is no provider or when the provider returns no builder;
        // otherwise it builds the connection result.
        return customActionsProvider?.onSetupCustomActions(mediaSession)?.build()
    }

    fun onHandleCustomCommand(
        mediaSession: MediaSession?,
        controllerInfo: MediaSession.ControllerInfo?,
        customCommand: SessionCommand?,
        args: Bundle? = null
    ): Int {
        // Only an explicit true counts as success; a missing handler or false gives
        // RESULT_ERROR_NOT_SUPPORTED.
        return if (
            customCommandHandler?.onHandleCustomCommand(
                mediaSession,
                controllerInfo,
                customCommand,
                args
            ) == true
        ) {
            SessionResult.RESULT_SUCCESS
        } else {
            SessionResult.RESULT_ERROR_NOT_SUPPORTED
        }
    }

    interface CustomActionsProvider {
        /**
         * Returns a builder that setupCustomActions then builds, or null to supply no result.
         */
        fun onSetupCustomActions(mediaSession: MediaSession): MediaSession.ConnectionResult.AcceptedResultBuilder?
    }

    interface CustomCommandHandler {
        /**
         * Returns true only when the command was handled.
         */
        fun onHandleCustomCommand(
            mediaSession: MediaSession?,
            controllerInfo: MediaSession.ControllerInfo?,
            customCommand: SessionCommand?,
            args: Bundle?
        ): Boolean
    }
}
