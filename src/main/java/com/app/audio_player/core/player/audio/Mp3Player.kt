/*
 * Wraps an ExoPlayer that streams audio through a disk cache and exposes it through the
 * AudioPlayer interface. Every public command is posted to one dedicated handler thread, and the
 * player is built on that thread's looper, so player calls and listener callbacks run in sequence
 * there. The player keeps the current track's metadata, progress percentages and stop flags as
 * fields. Mp3PlayerListener reads and updates those fields and turns player events into
 * PlayerListener states. A playback session counter makes sure a finished track is reported as
 * done only once per load.
 */
package com.app.audio_player.core.player.audio

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.widget.Toast
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import app.audio.AudioPlayer
import app.audio.PlayerListener
import com.sg.selsadex.zb.audio_player.core.data.AudioPlaybackProgress
import com.sg.selsadex.zb.audio_player.core.playback.PlaybackType
import com.sg.selsadex.zb.audio_player.data.AudioItemInfo
import timeformat.formatTime
import playback.state.CloseState
import playback.state.DoneState

/**
 * Android Mp3 播放器，您也可以实现自己的 AudioPlayer
 */
@OptIn(UnstableApi::class)
@SuppressLint("StaticFieldLeak")
class Mp3Player(
    internal val context: Context
) : AudioPlayer {
    /**
     * Both percentages run from 0 to 100. They are updated by seeks and by the listener, not
     * polled from the player.
     */
    val progressPercent: Float get() = progress
    val bufferPercent: Float get() = bufferProgress

    val progressTriple: Triple<Long, Long, Long>
        get() {
            // Converts the stored percentages back to milliseconds. For example, a total of 200000
            // ms at 25 percent gives a current position of 50000 ms.
            val totalMs = durationTimeMs
            val currentMs = (totalMs * (progress / 100f)).toLong()
            val bufferedMs = (totalMs * (bufferProgress / 100f)).toLong()

            return Triple(currentMs, totalMs, bufferedMs)
        }

    /**
     * Creating this thread starts it, and it keeps running for the life of the instance. Its
     * looper serves both playerHandler and the ExoPlayer.
     */
    private val playHandlerThread: HandlerThread by lazy {
        HandlerThread("MyPlaybackThread").apply {
            start()
        }
    }

    private val playerHandler: Handler by lazy { Handler(playHandlerThread.looper) }
    internal var onPlayerListener: PlayerListener? = null
        private set
    var isPlayingFlag: Boolean = false
        internal set
    /**
     * Fields marked volatile are written on the playback thread and may be read from other
     * threads, such as the UI.
     */
    @Volatile
    var progress: Float = 0f
        private set
    @Volatile
    var bufferProgress: Float = 0f
        private set
    @Volatile
    var durationTimeMs: Long = 0
        internal set
    var audioId: String = ""
        internal set
    internal var author: String = ""
        private set
    internal var audioCoveUrl: String = ""
        private set
    internal var audioTitle: String = ""
        private set
    internal var isStop: Boolean = false
        private set
    @Volatile
    internal var shouldBePlaying = false
        private set
    internal var onShowToast: (String) -> Unit = { msg ->
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
        private set
    private var playbackSessionId = 0L
    private var lastDonePlaybackSessionId = -1L
    override fun setStateListener(listener: PlayerListener?) {
        this.onPlayerListener = listener
    }

    override fun setListener(listener: (String) -> Unit) {
        onShowToast = listener
    }
    /**
     * Every ExoPlayer call from outside must go through here, because the player is bound to the
     * playback thread's looper.
     */
    internal fun postToPlayerHandler(action: () -> Any?) {
        playerHandler.post { action() }
    }

    /**
     * Metadata and progress are cleared at once on the calling thread, but the actual stop runs
     * later on the playback thread. Stopping also clears the metadata again and reports
     * CloseState.
     */
    internal fun reset() {
        audioId = ""
        author = ""
        audioTitle = ""
        audioCoveUrl = ""
        postToPlayerHandler {
            stopPlayback()
        }
        progress = 0f
        bufferProgress = 0f
    }

    override fun load(audioItem: AudioItemInfo) {
        postToPlayerHandler {
            loadAndPlay(audioItem)
        }
    }

    override fun close() {
        postToPlayerHandler {
            stopAndClear()
        }
    }

    override fun play2() {
        postToPlayerHandler {
            exoPlayer.playWhenReady = true
        }
    }
    override fun pause() {
        postToPlayerHandler {
            pausePlayer()
        }
    }

    override fun isPlaying(): Boolean = isPlayingFlag

    override fun seekToFraction(progress: Float) {
        postToPlayerHandler {
            seekByFraction(progress)
        }
    }

    override fun setSpeed(speed: Float) {
        postToPlayerHandler {
            exoPlayer.setPlaybackSpeed(speed)
        }
    }

    override fun seekTo(progress: Int) {
        postToPlayerHandler {
            seekToPercent(progress)
        }
    }
    /**
     * A fraction of 0.3 on a 200000 ms track seeks to 60000 ms and sets progress to 30. An unknown
     * (negative) duration is treated as 0, so the seek goes to the start.
     */
    private fun seekByFraction(progress: Float) {
        val d = exoPlayer.duration.takeIf { it >= 0 } ?: 0L
        val p = progress.coerceIn(0f, 1f)
        exoPlayer.seekTo((d * p).toLong())
        durationTimeMs = d
        this.progress = p * 100f
    }
    private fun seekToPercent(progress: Int) {
        val d = exoPlayer.duration.takeIf { it >= 0 } ?: 0L
        // Out-of-range input is clamped, so 150 is treated as 100 and -5 as 0.
        val p = progress.coerceIn(0, 100)
        exoPlayer.seekTo((d * (p / 100f)).toLong())
        durationTimeMs = d
        this.progress = p.toFloat()
    }

    private fun pausePlayer() {
        shouldBePlaying = false
        exoPlayer.pause()
        val state = exoPlayer.playbackState
    }

    val exoPlayer: Player by lazy {
        createExoPlayer()
    }

    /**
     * Reading exoPlayer here forces the lazy player to be built, which also starts the playback
     * thread. As a result, the listener is attached before any command can be posted.
     */
    init {
        exoPlayer.addListener(Mp3PlayerListener(this))
    }

    /**
     * 停止播放并清空所有状态
     */
    private fun stopAndClear() {
        shouldBePlaying = false
        isStop = true
        isPlayingFlag = false
        progress = 0f
        bufferProgress = 0f
        durationTimeMs = 0
        audioId = ""
        author = ""
        audioTitle = ""
        audioCoveUrl = ""

        exoPlayer.stop()
        exoPlayer.clearMediaItems()
    }


    /**
     * 播放或重新播放
     */
    private fun loadAndPlay(item: AudioItemInfo) {
        // The metadata is stored before the URL is checked. If audioUrl is null, the method
        // returns with the new title, author and cover kept and shouldBePlaying left true.
        shouldBePlaying = true
        audioTitle = item.audioTitle ?: ""
        author = item.audioAuthor ?: ""
        audioCoveUrl = item.audioCoveUrl ?: ""

        val sameId = audioId == item.audioId
        // A reload is needed when the track changes or the player was stopped. It is skipped only
        // for the same id while the player is not stopped.
        val needReload = !sameId || isStop

        if (!needReload) {
            exoPlayer.play()
        } else {
            // Each reload starts a new session, so notifyPlaybackDone can report DoneState again
            // for this track.
            ++playbackSessionId
            // The position is kept only when the same id is reloaded and the player is not ready.
            // This happens after onPlaybackError sets isStop but leaves audioId in place.
            val resumeAt = if (sameId && exoPlayer.playbackState != Player.STATE_READY) {
                exoPlayer.currentPosition
            } else null
            val url = item.audioUrl ?: return
            val uri = Uri.parse(url) ?: return
            val mediaMetadata = MediaMetadata.Builder()
                .setTitle(item.audioTitle)
                .apply {
                    if (!item.audioCoveUrl.isNullOrEmpty()) {
                        setArtworkUri(Uri.parse(item.audioCoveUrl!!))
                    }
                }.build()
            val mediaItem = MediaItem.Builder()
                .setUri(uri)
                .setMediaMetadata(mediaMetadata)
                .build()
            exoPlayer.playWhenReady = true
            exoPlayer.setMediaItem(mediaItem)
            exoPlayer.prepare()
            // audioId is set only after prepare, so the next load of the same id resumes play
            // without reloading.
            isStop = false
            audioId = item.audioId ?: ""
            // 恢复进度
            if (resumeAt != null) {
                exoPlayer.seekTo(resumeAt)
                exoPlayer.playWhenReady = true
            }
        }
    }
    /**
     * Unlike stopAndClear, this keeps progress, buffer and duration values and isPlayingFlag. It
     * also reports CloseState to the state listener.
     */
    private fun stopPlayback() {
        shouldBePlaying = false
        isStop = true
        exoPlayer.stop()
        exoPlayer.clearMediaItems()
        audioId = ""
        author = ""
        audioTitle = ""
        audioCoveUrl = ""
        onPlayerListener?.onStatusChanged(CloseState.INSTANCE)
        val state = exoPlayer.playbackState
    }
    fun onPlaybackError() {
        isStop = true
        Log.e(TAG, "[error] Mp3Player播放时发生错误")
    }
    private fun reportProgress(callback: (AudioPlaybackProgress) -> Unit) {
        val duration = exoPlayer.duration.takeIf { it >= 0 } ?: 0L
        val playIndex = exoPlayer.currentPosition.takeIf { it >= 0 } ?: 0L

        if (playIndex < 0 || duration <= 0) {
            return
        }
        val bufferedPercent = exoPlayer.bufferedPercentage
        val state = exoPlayer.playerError
        if (state != null || playIndex < 0 || playIndex > duration) {
            return
        }
        val durationTime = duration.formatTime()
        val progressTime = playIndex.formatTime()
        val progress = (playIndex.toFloat() / duration.toFloat()) * 100f
        bufferProgress = bufferedPercent.toFloat()
        this.progress = progress
        durationTimeMs = duration
        val data =  AudioPlaybackProgress(
            progressTime,
            durationTime,
            progress.toInt(),
            bufferedPercent,
            duration,
            playIndex
        )
        callback(data).also {
            onPlayerListener?.onProgress(data)
        }
        Log.i(TAG, "call fun duration: ($progressTime/$durationTime)")
    }

    private fun createExoPlayer(): ExoPlayer {
        // Media is read through the shared AudioCache, and misses fall through to plain HTTP.
        val cache = AudioCache.getCache(context)

        val cacheSourceFactory =
            CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory())

        val mediaSourceFactory =
            DefaultMediaSourceFactory(cacheSourceFactory)

        return ExoPlayer.Builder(context)
            .setLooper(playHandlerThread.looper)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()
    }
    companion object {
        private const val TAG = "Mp3Player"
        @JvmStatic
        val type = PlaybackType.MP3
    }
    /** 按结束逻辑仅上报一次播放完成。 */
    internal fun notifyPlaybackDone() {
        // The stored session id keeps repeated end events for the same load from reporting
        // DoneState more than once.
        if (lastDonePlaybackSessionId != playbackSessionId) {
            lastDonePlaybackSessionId = playbackSessionId
            onPlayerListener?.onStatusChanged(DoneState.INSTANCE)
        }
    }
}
