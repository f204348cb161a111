package com.zb.sph.zaobaochina.ui.widget.videoplayer

import android.content.Context
import android.graphics.Bitmap
import android.view.TextureView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.media3.ui.PlayerView
import com.brightcove.player.event.EventEmitterImpl
import com.brightcove.player.event.EventType
import com.brightcove.player.model.Video
import com.zb.sph.zaobaochina.utils.io.video.BcPlayerCaller
import android.net.Uri
import app.analytics2.AnalyticsTrackerLocator
import app.util.time.DateTimeUtils
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticType
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ContentPaymentType
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.NewsMediaType
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo
import java.util.Date
import util.orElse
import com.zb.sph.zaobaochina.utils.io.video.BcVideoPlayerController
import com.zb.sph.zaobaochina.utils.io.video.BrightCoveVideoUtils
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig

/**
 * State of one in-list video player. The shared Brightcove player is lent to this state's
 * [playerCaller]; the player's events come back through [emitter] and move [playState], the
 * position, duration, buffer and progress.
 */
class VideoPlayerState(private val context: Context) {
    val playerCaller = BcPlayerCaller()

    val playState: MutableState<VideoPlayState> = mutableStateOf(VideoPlayState.Idle)
    val positionState = mutableLongStateOf(0L)
    val durationState = mutableLongStateOf(0L)
    val bufferPercentState = mutableFloatStateOf(0f)

    /** Played part of the video, 0..1. */
    val progress = mutableFloatStateOf(0f)
    val position get() = positionState
    val duration get() = durationState

    var videoMeta: Video? = null
        private set
    private val loadingState = mutableStateOf(false)
    val isLoading: Boolean get() = loadingState.value
    var isBuffering by mutableStateOf(false)
        private set
    var isFirstFrameRendered by mutableStateOf(false)
        private set

    /** Volume 0..1; 0 plays muted. */
    var volume = 0f
        private set

    private var playerView: PlayerView? = null

    /** Told of this player's start and end (the card's video analytics). */
    var playbackCallback: VideoPlaybackCallback? = null

    private val emitter = EventEmitterImpl().apply {
        on(EventType.DID_PLAY) { playState.value = VideoPlayState.Play; setLoading(false); playbackCallback?.onVideoStart() }
        on(EventType.PAUSE) { if (playState.value == VideoPlayState.Play) playState.value = VideoPlayState.Paused }
        on(EventType.COMPLETED) { playState.value = VideoPlayState.Ended; playbackCallback?.onVideoStop() }
        on(EventType.BUFFERING_STARTED) { isBuffering = true }
        on(EventType.BUFFERING_COMPLETED) { isBuffering = false }
        on(EventType.PROGRESS) { event ->
            updatePosition(event.getLongProperty("playheadPositionLong"), event.getLongProperty("durationLong"))
        }
    }

    /** The playback as it stands, for caching and for saving the state. */
    val playback: VideoPlayback
        get() = VideoPlayback(
            state = playState.value,
            position = positionState.longValue,
            duration = durationState.longValue,
            bufferPercent = bufferPercentState.floatValue,
            videoMeta = videoMeta,
        )

    fun updatePlayback(playback: VideoPlayback) {
        playState.value = playback.state
        positionState.longValue = playback.position
        if (playback.duration > 0L) durationState.longValue = playback.duration // a playback cached as play starts has none yet
        bufferPercentState.floatValue = playback.bufferPercent
        progress.floatValue = if (playback.duration > 0) playback.position.toFloat() / playback.duration else 0f
        playback.videoMeta?.let { videoMeta = it }
    }

    private fun updatePosition(position: Long, duration: Long) {
        positionState.longValue = position
        if (duration > 0) {
            durationState.longValue = duration
            progress.floatValue = (position.toFloat() / duration).coerceIn(0f, 1f)
        }
    }

    fun setLoading(loading: Boolean) {
        loadingState.value = loading
    }

    fun setVolume(volume: Float) {
        this.volume = volume.coerceIn(0f, 1f)
    }

    /** Muted when the config asks for silence, else the configured volume. */
    suspend fun updateVolume(context: Context, volume: Float, isSilent: Boolean) {
        setVolume(if (isSilent) 0f else volume)
        applyVolume(this)
    }

    /** Asks for playback; the play-state collector then starts it (see collectPlayState). */
    fun play(videoSource: VideoPlayerHost?) {
        if (videoSource != null) playerCaller.attach(videoSource)
        playState.value = VideoPlayState.Play
    }

    /**
     * Takes the shared player for this state and plays the known video from the kept position.
     * Without a video yet, the state waits in loading until [VideoPlayerListener] brings it.
     */
    fun startPlayback(videoSource: VideoPlayerHost?) {
        playerCaller.attach(videoSource)
        val meta = videoMeta
        if (meta == null) {
            setLoading(true)
            AppGlobalConfig.getAppGlobalConfig(context).getBcConfigInfo()?.let { config ->
                // Asked of the catalog (skipCache), which answers on the main thread, as the full-screen player does.
                BrightCoveVideoUtils.getVideo(config, null, playerCaller.bingVideoId, skipCache = true, listener = VideoPlayerListener(this) { startPlayback(videoSource) })
            }
            return
        }
        BcVideoPlayerController.playVideo(meta)
        playerView?.let { BcVideoPlayerController.bindPlayerCaller(playerCaller, emitter, it) }
        if (positionState.longValue > 0L && playState.value != VideoPlayState.Ended) {
            BcPlayerCaller.videoPlayer?.seekTo(positionState.longValue)
        }
        playerCaller.setPlayerVolume(volume)
    }

    /**
     * Sends an inline-video event for [article]'s first video, as the full-screen player does for
     * its own: position and duration in whole seconds (completion sends the duration as the
     * position).
     */
    fun trackAnalytic(type: AnalyticType, article: ArticleDataInfo?) {
        val video = article?.videos?.firstOrNull()
        val durationSec = durationState.longValue / 1000
        AnalyticsTrackerLocator.getStatisticsTracker(context).trackArticleEvent(
            type,
            video?.id,
            video?.name,
            article?.url,
            false,
            article?.publicationTime?.let { DateTimeUtils.formatDate("yyyy-MM-dd HH:mm:ss", Date(it)) },
            article?.keywords?.mapNotNull { it.name },
            null,
            article?.url,
            video?.provider.orElse { "brightcove" },
            article?.url?.let { Uri.parse(it)?.pathSegments?.lastOrNull() },
            if (type == AnalyticType.VIDEO_COMPLETE) durationSec else positionState.longValue / 1000,
            durationSec,
            0,
            NewsMediaType.PreviewVideo,
        ) { event ->
            event.setVideoTitle(video?.name)
            event.setUrl(article?.url)
            event.setContentPayment(ContentPaymentType.FREE)
        }
    }

    fun canPause(): Boolean = BcVideoPlayerController.isCurrentCaller(playerCaller)

    /** Whether this state holds the shared player and it plays a live stream. */
    val isLive: Boolean
        get() = canPause() && BcPlayerCaller.videoPlayer?.playback?.player?.isCurrentMediaItemLive == true

    fun pause() {
        if (canPause()) {
            updatePosition(BcPlayerCaller.currentPosition, BcPlayerCaller.duration)
            BcVideoPlayerController.pausePlayback()
        }
        if (playState.value == VideoPlayState.Play) playState.value = VideoPlayState.Paused
    }

    fun resume() {
        if (playState.value == VideoPlayState.Paused) playState.value = VideoPlayState.Play
    }

    /** Gives the shared player back: this state's view no longer shows it. */
    fun release() {
        if (canPause()) BcVideoPlayerController.pausePlayback()
        playerView?.player = null
        playerView = null
        isFirstFrameRendered = false
    }

    fun createPlayerView(context: Context): PlayerView {
        val view = PlayerView(context).apply { useController = false }
        playerView = view
        BcVideoPlayerController.bindPlayerCaller(playerCaller, emitter, view)
        return view
    }

    /** Called on each drawn frame while playing. */
    fun onFrameDrawn(position: Long) {
        if (position > 0L) isFirstFrameRendered = true
    }

    /** The frame on screen, for the cover shown while not playing. */
    fun snapshotFrame(): Bitmap? = (playerView?.videoSurfaceView as? TextureView)?.bitmap

    companion object {
        const val tag = "VideoPlayerState"

        fun updateVideoMeta(state: VideoPlayerState, videoMeta: Video?) {
            state.videoMeta = videoMeta
            val duration = videoMeta?.durationLong ?: 0L
            if (duration > 0L) state.durationState.longValue = duration
        }

        fun updatePlayback(state: VideoPlayerState, playback: VideoPlayback) = state.updatePlayback(playback)

        fun volumeOf(state: VideoPlayerState): Float = state.volume

        /** What is saved across recreation (see [rememberVideoPlayerState]). */
        fun provideValue(state: VideoPlayerState): Map<String, Any?> = mapOf("playback" to state.playback)

        fun saver(context: Context): Saver<VideoPlayerState, Map<String, Any?>> = Saver(
            save = { provideValue(it) },
            restore = { saved ->
                VideoPlayerState(context).apply {
                    updatePlayback((saved["playback"] as? VideoPlayback) ?: VideoPlayback(VideoPlayState.Idle))
                }
            },
        )
    }
}

@Composable
fun rememberVideoPlayerState(): VideoPlayerState {
    val context = LocalContext.current
    return rememberSaveable(saver = VideoPlayerState.saver(context)) { VideoPlayerState(context) }
}
