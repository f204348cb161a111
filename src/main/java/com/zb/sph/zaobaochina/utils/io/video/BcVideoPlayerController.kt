/*
 * Holds the one Brightcove player view for the app and the single caller bound to it.
 * initVideoPlayer builds the view once and routes every player event through onPlayerEvent, which
 * forwards the event type to the bound caller's emitter. A caller takes over by calling
 * switchToCaller, which stops the previous video, and then bindPlayerCaller, which records the
 * emitter and PlayerView and starts playback. Ownership rests on currentVideoId and the bound
 * caller's uuid. release clears all of this state so a later initVideoPlayer can build a fresh
 * view.
 */
package com.zb.sph.zaobaochina.utils.io.video

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import logging.AppLogger
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventEmitterImpl
import com.brightcove.player.event.EventType
import com.brightcove.player.model.Video
import com.brightcove.player.view.BrightcoveExoPlayerTextureVideoView
import com.zb.sph.zaobaochina.BuildConfig
import com.zb.sph.zaobaochina.utils.view.disableHardwareDecode

object BcVideoPlayerController {
    /**
     * This is the bound caller's emitter. Forwarded player events and the PAUSE events below go to
     * it; it is null while no caller is bound.
     */
    var bcEmitter: EventEmitterImpl? = null
        private set

    private var bcPlayerCaller: BcPlayerCaller? = null
    private var currentVideoId = ""
    var videoPlayer: BrightcoveExoPlayerTextureVideoView? = null
        private set
    /**
     * This is the bound caller's view; it receives the ExoPlayer on DID_PLAY.
     */
    private var bcPlayerView: PlayerView? = null
    private val playbackEventListener: Player.Listener = PlaybackEventListener()

    /**
     * 播放状态监听：播放结束时常显控制栏
     */
    private class PlaybackEventListener : Player.Listener {
        override fun onPlaybackStateChanged(@Player.State playbackState: Int) {
            if (playbackState == Player.STATE_ENDED) {
                // A timeout of 0 keeps the controls visible at the end. In release builds any
                // other state restores the 5000 ms auto-hide; debug builds leave the timeout
                // unchanged.
                bcPlayerView?.controllerShowTimeoutMs = 0
                bcPlayerView?.showController()
            } else if (!BuildConfig.DEBUG) {
                bcPlayerView?.controllerShowTimeoutMs = 5 * 1000
            }
        }

        /**
         * A stop caused by losing audio focus is passed to the bound caller as a pause; other
         * play-when-ready changes (a user pause) emit nothing.
         */
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            if (!playWhenReady && reason == Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS) {
                bcEmitter?.emit("pause")
            }
        }
    }

    fun onPlayerEvent(event: Event) {
        AppLogger.debug("BcVideoPlayerController", "视频(ID:$currentVideoId)播放器事件：${event.type}")
        if (event.type == EventType.DID_PLAY) {
            // The view gets the player only when it has none, for example after bindPlayerCaller
            // cleared it for a new caller; the one playback listener is attached to it once.
            if (bcPlayerView?.player == null) {
                val exoPlayer = videoPlayer?.playback?.player as ExoPlayer?
                exoPlayer?.removeListener(playbackEventListener)
                exoPlayer?.addListener(playbackEventListener)
                bcPlayerView?.player = exoPlayer
            }
        }
        // Every event, DID_PLAY included, is forwarded by type to the bound emitter.
        bcEmitter?.emit(event.type)
    }

    fun playVideo(video: Video) {
        // Only a video whose id equals currentVideoId is played. With currentVideoId "a", a video
        // "b" is ignored, and a video already loaded is not added again.
        if (currentVideoId == video.id) {
            if (video.id != videoPlayer?.currentVideo?.id) videoPlayer?.add(video)
            val exoPlayer = videoPlayer?.playback?.player as? ExoPlayer
            exoPlayer?.repeatMode = Player.REPEAT_MODE_OFF
        }
    }

    fun initVideoPlayer(activity: android.app.Activity) {
        // Only one view exists until release clears it.
        if (videoPlayer != null) return
        val view = BrightcoveExoPlayerTextureVideoView(activity)
        view.finishInitialization()
        view.disableHardwareDecode()
        view.eventEmitter?.on(EventType.ANY) { onPlayerEvent(it) }
        videoPlayer = view
    }

    /**
     * Both checks must pass: a caller with the right video id but a different uuid is not current,
     * and null is never current.
     */
    fun isCurrentCaller(caller: BcPlayerCaller?): Boolean = caller != null && caller.bingVideoId == currentVideoId && caller.uuid == bcPlayerCaller?.uuid


    fun pausePlayback() {
        val exoPlayer = videoPlayer?.playback?.player as ExoPlayer?
        if (exoPlayer != null) {
            // Pausing and emitting happen only while playing or loading, so repeated calls emit no
            // extra PAUSE, but the screen-on flag is cleared every time.
            if (exoPlayer.isPlaying || exoPlayer.isLoading) {
                exoPlayer.pause()
                bcEmitter?.emit(EventType.PAUSE)
            }
            AppLogger.info("BcVideoPlayerController", "pause")
        }
        bcPlayerView?.keepScreenOn = false
    }


    fun release() {
        bcPlayerView?.keepScreenOn = false
        (videoPlayer?.playback?.player as ExoPlayer?)?.release()
        videoPlayer = null
        bcPlayerView?.player = null
        bcPlayerView = null
        bcEmitter = null
        bcPlayerCaller = null
    }

    fun resetPlayback() {
        if (videoPlayer?.playback?.isPlaying == true) videoPlayer?.pause()
        videoPlayer?.seekTo(0L)
    }

    fun bindPlayerCaller(
        caller: BcPlayerCaller,
        emitter: EventEmitterImpl,
        playerView: PlayerView
    ) {
        // The player is detached from the previous caller's view; the new view gets it on the next
        // DID_PLAY, because onPlayerEvent attaches it only to a view without one.
        if (!isCurrentCaller(caller)) {
            bcPlayerView?.player = null
        }
        this.bcPlayerCaller = caller
        this.bcEmitter = emitter
        this.bcPlayerView = playerView
        // After this, isCurrentCaller(caller) holds, provided the caller's id is unchanged.
        this.currentVideoId = caller.bingVideoId
        videoPlayer?.start()
        // 避免播放期间手机进入息屏状态
        bcPlayerView?.keepScreenOn = true
    }

    fun switchToCaller(item: BcPlayerCaller) {
        // When a different caller takes over, the old emitter is told PAUSE, playback stops, and
        // the playlist item at index 0 is removed.
        if (!isCurrentCaller(item)) {
            bcEmitter?.emit(EventType.PAUSE)
            if (videoPlayer?.playback?.isPlaying == true) videoPlayer?.pause()
            if ((videoPlayer?.playback?.playlist?.size ?: 0) > 0) {
                videoPlayer?.stopPlayback()
                videoPlayer?.remove(0)
            }
        }
        // The id updates even for the current caller, but bcPlayerCaller changes only in
        // bindPlayerCaller.
        currentVideoId = item.bingVideoId
    }

}
