/*
 * Hosts a Media3 session that the app supplies through setMediaSession after binding. Media3
 * controllers and legacy media browser clients get the framework binder. Every other bind intent
 * receives a LocalBinder that exposes this service instance directly. onGetSession hands out
 * whatever session is stored, so controllers that connect before it is set get null.
 */
package com.brightcove.player.playback

import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.annotation.OptIn
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.MediaNotification
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService

@OptIn(UnstableApi::class)
class BrightcoveMediaSessionService : MediaSessionService() {
    private val binder: IBinder = LocalBinder()
    private var mediaSession: MediaSession? = null

    override fun onBind(intent: Intent?): IBinder? {
        if (listOf(
                "androidx.media3.session.MediaSessionService",
                "android.media.browse.MediaBrowserService"
            ).contains(intent?.action)
        ) {
            return super.onBind(intent)
        }

        return binder
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases the session first, then its player, then drops the reference, so the player
        // cannot be reused after the service is destroyed.
        mediaSession?.release()
        mediaSession?.player?.release()
        mediaSession = null
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? {
        return mediaSession
    }

    /**
     * Removing the app's task pauses playback and stops the service.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        pauseAllPlayersAndStopSelf()
    }

    fun setMediaSession(mediaSession: MediaSession) {
        this.mediaSession = mediaSession
    }

    fun setNotification(notification: MediaNotification.Provider?) {
        // A null provider leaves the current notification provider unchanged.
        if (notification != null) {
            setMediaNotificationProvider(notification)
        }
    }

    inner class LocalBinder : Binder() {
        val service: BrightcoveMediaSessionService
            get() = this@BrightcoveMediaSessionService
    }
}
