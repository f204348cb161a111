/*
 * Bridges the app's own audio players to a Media3 session, so system media controls see and drive
 * playback. The app pushes state through updatePlaylist, which posts to the main looper. There,
 * applySnapshot replaces the whole Snapshot and invalidates the player, and getState rebuilds the
 * session State from that snapshot alone. Session commands such as seek, play, pause and stop are
 * passed on to the PlaybackListener set by setMedia3SessionControlListener. Direct calls like
 * switchPlayer, resume and setSpeed act on whichever AudioPlayer switchPlayer last picked from the
 * PlayerRegistry.
 */
package com.sg.selsadex.zb.audio_player.core

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.session.MediaSession
import app.audio.AudioPlayer
import app.audio.PlayerListener
import registry.PlayerRegistry
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.sg.selsadex.zb.audio_player.R
import com.app.audio_player.core.player.audio.Mp3Player
import com.sg.selsadex.audio_player.manager.PlaybackEventForwarder
import com.sg.selsadex.zb.audio_player.core.playback.PlaybackRequest
import com.sg.selsadex.zb.audio_player.core.playback.PlaybackType
import com.sg.selsadex.zb.audio_player.data.AudioItemInfo
import com.sg.selsadex.zb.audio_player.core.provider.ContextProvider

class PlaybackController: SimpleBasePlayer(Looper.getMainLooper()) {
    /**
     * The !! throws a NullPointerException if ContextProvider has no app context on first access.
     * The init block touches playerRegistry, which reads this, so the context must already exist
     * when the controller is built.
     */
    val context: Context by lazy {
        ContextProvider.getAppContext()!!
    }
    private val defaultArtworkUri by lazy {
        // android.resource://<package>/<id>, the form a media session can load.
        Uri.parse("android.resource://${context.packageName}/${R.drawable.ic_tts_player_default_image_rounded}")
    }
    val playerRegistry by lazy {
        PlayerRegistry(context)
    }
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var mediaSession: MediaSession
    /**
     * Starting state: with no items and index -1, getState reports no current item (C.INDEX_UNSET)
     * and Player.STATE_IDLE until the first updatePlaylist is applied.
     */
    private var snapshot: Snapshot = Snapshot(
        items = emptyList(),
        currentIndex = -1,
        title = null,
        artist = null,
        artworkUri = null,
        positionMs = 0L,
        durationMs = C.TIME_UNSET,
        bufferedPositionMs = 0L,
        isPlaying = false,
        playbackState = Player.STATE_IDLE,
        isSeekable = false,
    )
    /**
     * Null before the first switchPlayer and after releasePlayer; every control method below then
     * does nothing.
     */
    private var activePlayer: AudioPlayer? = null
    private var onShowToastListener: ((String) -> Unit)? = null
    private var onMedia3SessionControlListener: PlaybackListener? = null
    private var onPlayerListener: PlayerListener? = null

    companion object {
        /**
         * Never assigned by this class itself, so getInstance returns null until a caller invokes
         * setInstance.
         */
        private var _instance: PlaybackController? = null

        fun getInstance(): PlaybackController? {
            return _instance
        }

        fun setInstance(player: PlaybackController?) {
            _instance = player
        }
    }

    init {
        playerRegistry.initialize()
    }

    @Synchronized
    fun createMediaSession(): MediaSession {
        // Builds the session only once; later calls return the same session, which wraps this
        // player. Both methods lock on this instance, so getMediaSession can call in here without
        // deadlock.
        return if (::mediaSession.isInitialized) mediaSession else run {
            val builder = MediaSession.Builder(context, this)
            val session = builder.build()
            mediaSession = session
            session
        }
    }

    @Synchronized
    fun getMediaSession(): MediaSession {
        return if (::mediaSession.isInitialized) mediaSession else createMediaSession()
    }

    fun releasePlayer() {
        // Cleared before the registry is released, so later control calls become no-ops instead of
        // reaching a released player.
        activePlayer = null
        playerRegistry.release()
    }

    fun resume() {
        activePlayer?.play2()
    }

    fun isPlayerPlaying(): Boolean {
        return activePlayer?.isPlaying() ?: false
    }

    fun pausePlayer() {
        activePlayer?.pause()
    }

    fun switchPlayer(
        playbackRequest: PlaybackRequest,
        speed: Float,
    ) {
        // The toast listener is attached only when one was already set through
        // setShowToastListener.
        val audioPlayer = playerRegistry.getPlayer(playbackRequest.type)
            .also {
                onShowToastListener?.let { listener ->
                    it.setListener(listener)
                }
            }
        val oldPlayer = activePlayer
        // Reference comparison: if the registry hands back the same player, it is not stopped and
        // only reloaded below. A different old player loses its state listener before stopping, so
        // its final events do not reach the forwarder.
        if (oldPlayer !== audioPlayer) {
            oldPlayer?.setStateListener(listener = null)
            oldPlayer?.stop()
        }
        // Passes onPlayerListener as it is now, which may be null if setPlayerListener has not
        // been called yet.
        audioPlayer.setStateListener(onPlayerListener)
        activePlayer = audioPlayer
        audioPlayer.setSpeed(speed)
        audioPlayer.load(playbackRequest.item)
        // For a TTS request, an MP3 player the registry returns for MP3 is stopped and reset, so
        // it does not hold the previous item.
        if (playbackRequest.type == PlaybackType.TTS) {
            (playerRegistry.getPlayerOrNull(PlaybackType.MP3) as? Mp3Player)?.let { player ->
                player.stop()
                player.reset()
            }
        }
    }

    fun setSpeed(speed: Float) {
        activePlayer?.setSpeed(speed)
    }

    fun seekToPosition(position: Int) {
        activePlayer?.seekTo(position)
    }

    fun setMedia3SessionControlListener(listener: PlaybackListener) {
        onMedia3SessionControlListener = listener
    }

    fun setPlayerListener(listener: PlaybackEventForwarder) {
        // Only stored; it is applied at the next switchPlayer, and the currently active player
        // keeps its old listener.
        onPlayerListener = listener
    }

    fun setShowToastListener(listener: (String) -> Unit) {
        onShowToastListener = listener
        // Also stored in onShowToastListener, so switchPlayer can attach it to each player it
        // picks.
        playerRegistry.setOnShowToastListener { message ->
            listener(message)
        }
    }

    /** AudioPlaybackManager.updateTtsSpeed applies the MP3 speed through this call. */
    fun setCurrentPlayerVolume(state: Float) {
        // Despite the name, the value goes to setSpeed, exactly as setSpeed(speed) does.
        activePlayer?.setSpeed(state)
    }

    /** Moves the active player to a position given as a percentage of the item. */
    fun seekToFraction(progress: Float) {
        activePlayer?.seekToFraction(progress)
    }

    /** Stops the active player. */
    fun stopPlayer() {
        activePlayer?.stop()
    }

    fun updatePlaylist(
        items: ArrayList<AudioItemInfo>,
        currentIndex: Int,
        selectedItem: AudioItemInfo?,
        position: Long,
        duration: Long,
        bufferedPosition: Long,
        isPlaying: Boolean,
        state: Int,
        isSeekable: Boolean,
    ) {
        // May be called from any thread. Posting makes applySnapshot, and its invalidateState, run
        // on the main looper this player was built with.
        handler.post {
            applySnapshot(
                selectedItem,
                items,
                currentIndex,
                position,
                duration,
                bufferedPosition,
                isPlaying,
                state,
                isSeekable,
            )
        }
    }

    override fun getState(): State {
        // Uses each item's index as its uid. Only the current item gets the snapshot's title,
        // artist and artwork, plus seekability and duration; the other items keep the metadata
        // built in applySnapshot and an unknown duration.
        val items = snapshot.items.mapIndexed { index, item ->
            val isCurrentSelectedItem = index == snapshot.currentIndex
            val mediaMetadata = if (isCurrentSelectedItem) {
                MediaMetadata.Builder()
                    .setTitle(snapshot.title)
                    .setArtist(snapshot.artist)
                    .apply {
                        snapshot.artworkUri?.let { setArtworkUri(it) }
                    }
                    .build()
            } else {
                item.mediaMetadata
            }
            MediaItemData.Builder(index.toString())
                .setMediaItem(item.buildUpon().setMediaMetadata(mediaMetadata).build())
                .setMediaMetadata(mediaMetadata)
                .setIsSeekable(isCurrentSelectedItem && snapshot.isSeekable)
                .setDurationUs(
                    if (isCurrentSelectedItem && snapshot.durationMs != C.TIME_UNSET) {
                        // For example, durationMs 180000 becomes 180000000 µs.
                        snapshot.durationMs * 1_000L // millisecond to microsecond conversion
                    } else {
                        C.TIME_UNSET
                    }
                )
                .build()
        }
        val availableCommands = Player.Commands.Builder()
            .add(Player.COMMAND_PLAY_PAUSE)
            .add(Player.COMMAND_STOP)
            .add(Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM)
            .add(Player.COMMAND_SEEK_TO_DEFAULT_POSITION)
            .add(Player.COMMAND_SEEK_TO_MEDIA_ITEM)
            .add(Player.COMMAND_SEEK_TO_PREVIOUS)
            .add(Player.COMMAND_SEEK_TO_NEXT)
            .add(Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM)
            .add(Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM)
            .add(Player.COMMAND_GET_CURRENT_MEDIA_ITEM)
            .add(Player.COMMAND_GET_METADATA)
            .add(Player.COMMAND_GET_TIMELINE)
            .build()
        // An index outside the playlist, for example 3 with three items, or the initial -1,
        // becomes C.INDEX_UNSET.
        val currentIndex = snapshot.currentIndex.takeIf { index ->
            index >= 0 && index < items.size
        } ?: C.INDEX_UNSET
        return State.Builder()
            .setAvailableCommands(availableCommands)
            .setPlaylist(items)
            .setCurrentMediaItemIndex(currentIndex)
            .setPlayWhenReady(
                snapshot.isPlaying,
                Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST
            )
            .setPlaybackState(snapshot.playbackState)
            .setContentPositionMs(snapshot.positionMs)
            .setContentBufferedPositionMs(PositionSupplier.getConstant(snapshot.bufferedPositionMs))
            .build()
    }

    override fun handlePrepare(): ListenableFuture<*> {
        return Futures.immediateVoidFuture()
    }

    override fun handleSeek(mediaItemIndex: Int, positionMs: Long, seekCommand: Int): ListenableFuture<*> {
        // mediaItemIndex is not used. Previous and next commands become skips, and every other
        // seek command becomes seekTo(positionMs). With no listener, the result is null.
        val result = onMedia3SessionControlListener.let { listener ->
            when (seekCommand) {
                Player.COMMAND_SEEK_TO_PREVIOUS, Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM -> listener?.skipToPrevious()
                Player.COMMAND_SEEK_TO_NEXT, Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM -> listener?.skipToNext()
                else -> listener?.seekTo(positionMs)
            }
        }
        // The future completes at once. The reported state changes only when the app sends a new
        // snapshot through updatePlaylist.
        return Futures.immediateFuture(result)
    }

    override fun handleSetPlayWhenReady(playWhenReady: Boolean): ListenableFuture<*> {
        // Both play and pause go to handlePause, with the requested flag passed through.
        return Futures.immediateFuture(onMedia3SessionControlListener?.handlePause(playWhenReady))
    }

    override fun handleStop(): ListenableFuture<*> {
        // The session's stop is handled as a pause (false).
        return Futures.immediateFuture(onMedia3SessionControlListener?.handlePause(false))
    }

    override fun handleRelease(): ListenableFuture<*> {
        // Cancels only the progress ticker; the players and registry are not released here.
        handler.removeCallbacks(progressRunnable)
        return Futures.immediateFuture(Unit)
    }

    private fun applySnapshot(
        selectedItem: AudioItemInfo?,
        items: ArrayList<AudioItemInfo>,
        index: Int,
        position: Long,
        duration: Long,
        bufferedPosition: Long,
        isPlaying: Boolean,
        state: Int,
        isSeekable: Boolean,
    ) {
        // Title and artist may be null when no item is selected.
        val title = selectedItem?.audioTitle
        val artist = selectedItem?.audioAuthor
        // A blank or empty cover URL falls back to the default artwork, the same as a null one.
        val artworkUri = selectedItem?.audioCoveUrl?.ifBlank {
            null
        }?.let(Uri::parse) ?: defaultArtworkUri
        // Replaces the item list with MediaItems. A null audioId becomes an empty media id, which
        // is harmless because getState identifies items by index.
        val items = items.map { item ->
            val metadata = MediaMetadata.Builder()
                .setTitle(item.audioTitle)
                .setArtist(item.audioAuthor)
                .setArtworkUri(
                    item.audioCoveUrl?.ifBlank { null }?.let(Uri::parse) ?: defaultArtworkUri
                )
                .build()
            MediaItem.Builder()
                .setMediaId(item.audioId.orEmpty())
                .setMediaMetadata(metadata)
                .build()
        }
        // The snapshot is replaced as a whole, never edited in place, so getState always reads one
        // consistent update.
        snapshot = Snapshot(
            items = items,
            currentIndex = index,
            title = title,
            artist = artist,
            artworkUri = artworkUri,
            positionMs = position,
            durationMs = duration,
            bufferedPositionMs = bufferedPosition,
            isPlaying = isPlaying,
            playbackState = state,
            isSeekable = isSeekable
        )
        invalidateState()
        // Removing pending callbacks first keeps at most one ticker queued. A new one starts only
        // when the new snapshot is playing.
        handler.removeCallbacks(progressRunnable)
        if (snapshot.isPlaying) {
            handler.post(progressRunnable)
        }
    }

    // Re-posts itself while playing so the session state keeps refreshing.
    private val progressRunnable = object : Runnable {
        override fun run() {
            // The loop ends on the first tick after a snapshot with isPlaying false; applySnapshot
            // and handleRelease can also cancel it.
            if (!snapshot.isPlaying) return
            invalidateState()
            // Each tick rebuilds the session state from the current snapshot every 500 ms.
            handler.postDelayed(this, 500L)
        }
    }
}
