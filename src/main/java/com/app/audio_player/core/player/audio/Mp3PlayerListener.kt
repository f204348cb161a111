/*
 * Translates ExoPlayer events into PlayerListener states and keeps Mp3Player's playing flag,
 * duration and audioId up to date. Mp3Player registers it and it runs on the playback thread. It
 * filters events through Mp3Player's shouldBePlaying, isStop and audioId fields so that stops and
 * loads are not reported as pauses. Three private flags track loading and network loss across
 * events. They let it report buffering, and when the network returns while playback was active,
 * play resumes from STATE_READY.
 */
package com.app.audio_player.core.player.audio

import android.util.Log
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import app.helpers.AppHelpers
import logging.AppLogger
import com.sg.selsadex.zb.audio_player.R
import com.app.audio_player.core.player.tts.TTSException
import playback.state.BufferedState
import playback.state.ErrorState
import playback.state.PauseState
import playback.state.ReadyState
import playback.state.StartState
import kotlin.math.max

class Mp3PlayerListener(private val mp3Player: Mp3Player) : Player.Listener {
    /**
     * Set when buffering starts without a network and cleared at the next STATE_READY, so recovery
     * runs only once.
     */
    private var isInNoNetworkBufferedMode = false
    private var isInLoadingMode = false
    /**
     * Records whether playback was active when buffering was reported. STATE_READY uses it to
     * decide between resuming and reporting a pause.
     */
    private var isPlayingBeforeBuffered = false

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
        Log.d("Mp3Player", "Mp3PlayerListener: onAvailableCommandsChanged: $availableCommands")
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
        super.onIsLoadingChanged(isLoading)
        // BufferedState is sent only when the user wants playback, loading has started and the
        // player is not actually playing, as at a stall or first load.
        if (isLoading && mp3Player.shouldBePlaying && !mp3Player.exoPlayer.isPlaying) {
            mp3Player.onPlayerListener?.onStatusChanged(BufferedState.INSTANCE)
            isPlayingBeforeBuffered = mp3Player.isPlayingFlag
        }
        // 更新加载状态跟踪
        isInLoadingMode = isLoading
        AppLogger.e("Mp3Player", "[onIsLoadingChanged] playIndex = ${mp3Player.exoPlayer.currentPosition}")
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // 仅当 shouldBePlaying 时才视为正在播放
        val effective = isPlaying && mp3Player.shouldBePlaying
        mp3Player.isPlayingFlag = effective
        if (!effective) {
            // A pause is not reported while loading, after a stop, or when no track id is set.
            // Those drops in isPlaying come from buffering, closing or the end of the track.
            if (!isInLoadingMode && mp3Player.audioId.isNotEmpty() && !mp3Player.isStop) {
                mp3Player.onPlayerListener?.onStatusChanged(PauseState.INSTANCE)
            }
        } else {
            mp3Player.onPlayerListener?.onStatusChanged(StartState(
                mp3Player.audioCoveUrl,
                mp3Player.audioTitle,
                mp3Player.author
            ))
        }
        AppLogger.e("Mp3Player", "[onIsPlayingChanged] playIndex = ${mp3Player.exoPlayer.currentPosition}")
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        if (playWhenReady && mp3Player.shouldBePlaying) {
            val duration = mp3Player.exoPlayer.duration.takeIf { it >= 0 } ?: 0L
            // Reports ReadyState with the known duration, or 0 when the player does not yet know
            // it.
            mp3Player.onPlayerListener?.onStatusChanged(ReadyState(max(duration, duration)))
        }
        AppLogger.e("Mp3Player", "[onPlayWhenReadyChanged] playIndex = ${mp3Player.exoPlayer.currentPosition}")
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                // 关键：检查断网情况
                if (!AppHelpers.hasValidNetwork(mp3Player.context)) {
                    isInNoNetworkBufferedMode = true
                }
                Log.d("Mp3Player", "[onPlaybackStateChanged] 正在缓冲 / 断网等待数据")
            }

            Player.STATE_READY -> {
                val duration = mp3Player.exoPlayer.duration.takeIf { it >= 0 } ?: 0L
                mp3Player.durationTimeMs = duration
                // After buffering without a network, this branch runs only once the network is
                // back. It either restarts playback or tells the listener the player is paused.
                if (isInNoNetworkBufferedMode && AppHelpers.hasValidNetwork(
                        mp3Player.context
                    )
                ) {
                    if (isPlayingBeforeBuffered) {
                        mp3Player.exoPlayer.play()
                        isPlayingBeforeBuffered = false
                    } else {
                        mp3Player.onPlayerListener?.onStatusChanged(PauseState.INSTANCE)
                    }
                }
                isInNoNetworkBufferedMode = false
                Log.d("Mp3Player", "[onPlaybackStateChanged] 准备就绪")
            }

            Player.STATE_ENDED -> {
                mp3Player.notifyPlaybackDone()
                // Clearing the id makes the next load of the same track reload from the start
                // instead of calling play on the ended player.
                mp3Player.audioId = ""
            }
        }
        AppLogger.e("Mp3Player", "[onPlaybackStateChanged] playIndex = ${mp3Player.exoPlayer.currentPosition}")
    }

    override fun onPlayerError(error: PlaybackException) {
        AppLogger.e("Mp3Player", "[onPlayerError] playIndex = ${mp3Player.exoPlayer.currentPosition}")
        // The error is shown both as a toast and as an ErrorState. isStop is not changed here.
        mp3Player.isPlayingFlag = false
        mp3Player.onShowToast(mp3Player.context.getString(R.string.tts_play_error))
        mp3Player.onPlayerListener?.onStatusChanged(ErrorState(TTSException.Mp3PlayerError()))
    }
}
