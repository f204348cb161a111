/*
 * Wraps an ExoPlayer that lives on its own HandlerThread, so every public call posts its work to
 * that thread's handler and runs there in call order. The player's state changes become
 * StatusChangeEvent posts on the default EventBus (Loading, Playing, Paused, Finished), and
 * close() adds Closed. duration() posts a ProgressChangeEvent with formatted times and
 * percentages. play() either resumes the loaded item or loads a new audio URL, depending on
 * currentId and the closed flag, which close() sets and a fresh load clears. Apart from the
 * end-of-playback callback, nothing here schedules duration(), so progress events appear only when
 * it is called.
 */
package com.zb.texttospeech.player.mp3

import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.sg.selsadex.app.SphApplication
import com.zb.texttospeech.data.TTSBean
import events.ProgressChangeEvent
import events.StatusChangeEvent
import org.greenrobot.eventbus.EventBus
import playback.PlaybackProgress
import playback.PlaybackState

class Mp3Player(application: SphApplication) {
    /**
     * Bound to the player thread's looper; post() sends all player work through it.
     */
    private val handler: Handler
    /**
     * Built on the same looper as the handler, so it is only touched from that thread.
     */
    private val player: ExoPlayer
    /**
     * Id of the loaded item, or empty when nothing is loaded or after close(); play() compares
     * against it to choose between resume and reload.
     */
    private var currentId = ""
    /**
     * First image URL of the bean last passed to play(), or empty when it has none; it is written
     * on the player thread.
     */
    var imageUrl = ""

    init {
        // The thread has to be started before its looper is read for the handler and the player.
        val player0 = HandlerThread("play").apply {
            start()
        }
        handler = Handler(player0.looper)
        player = ExoPlayer.Builder(application)
            .setLooper(player0.looper)
            .build()
        // Callbacks arrive on the player's looper thread, the same one the posted actions use.
        player.addListener(object : Player.Listener {
            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                // A pause or resume while READY does not change playbackState, so report it here.
                if (player.playbackState == Player.STATE_READY) onPlaybackStateChanged(Player.STATE_READY)
            }

            // STATE_IDLE posts nothing; each other state maps to one StatusChangeEvent.
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_BUFFERING) {
                    EventBus.getDefault()
                        .post(
                            StatusChangeEvent(
                                status = PlaybackState.Loading,
                            ),
                        )
                } else if (playbackState == Player.STATE_READY) {
                    // READY splits on playWhenReady: true reports Playing and false reports
                    // Paused.
                    if (player.playWhenReady) {
                        EventBus.getDefault()
                            .post(
                                StatusChangeEvent(
                                    status = PlaybackState.Playing,
                                ),
                            )
                    } else {
                        EventBus.getDefault()
                            .post(
                                StatusChangeEvent(
                                    status = PlaybackState.Paused,
                                ),
                            )
                    }
                } else if (playbackState == Player.STATE_ENDED) {
                    EventBus.getDefault()
                        .post(
                            StatusChangeEvent(
                                status = PlaybackState.Finished,
                            ),
                        )
                    // Queues one more progress event, so listeners get final times after the
                    // finish.
                    duration()
                }
            }
        })

    }

    /**
     * Set by close() and cleared by a fresh load; while it is set, play() reloads even the same
     * id, because a stopped player would not restart from playWhenReady alone.
     */
    private var closed = false

    /**
     * Stops playback, forgets the current id and reports Closed, all on the player thread.
     */
    fun close(){
        post {
            closed = true
            player.stop()
            currentId = ""
            EventBus.getDefault()
                .post(StatusChangeEvent(PlaybackState.Closed))
            player.playbackState
        }
    }

    // Runs the action on the player's own thread.
    private fun post(run: () -> Unit) {
        handler.post(run)
    }

    fun pause() {
        post {
            player.playWhenReady = false
            player.playbackState
        }
    }

    /**
     * progress is a percentage of the duration, for example 25 of 200000 ms seeks to 50000 ms.
     */
    fun seekTo(progress: Int) {
        post {
            val duration = player.duration.toFloat()
            player.seekTo((duration * (progress.toFloat() / 100)).toLong())
        }
    }

    /**
     * The rate is handed unchanged to ExoPlayer, where 1.0 is normal speed.
     */
    fun setRate(rate: Float) {
        post {
            player.setPlaybackSpeed(rate)
        }
    }

    /**
     * Formats the duration and position as mm:ss, padding values under 10 with a zero and showing
     * "--" for negative ones, such as an unknown duration. For example, 125000 ms becomes "02:05".
     * Minutes are not capped, so 3725000 ms gives "62:05".
     */
    fun duration() {
        post {
            var durMin = ((player.duration / 1000) / 60)
            var durSec = ((player.duration / 1000) % 60)
            var durationMin = if (durMin >= 10) {
                durMin.toString()
            } else if (durMin >= 0) {
                "0$durMin"
            } else {
                "--"
            }
            var durationSec = if (durSec >= 10) {
                durSec.toString()
            } else if (durSec >= 0) {
                "0$durSec"
            } else {
                "--"
            }

            durMin = ((player.currentPosition / 1000) / 60)
            durSec = ((player.currentPosition / 1000) % 60)
            var currentMin = if (durMin >= 10) {
                durMin.toString()
            } else if (durMin >= 0) {
                "0$durMin"
            } else {
                "--"
            }
            var currentSec = if (durSec >= 10) {
                durSec.toString()
            } else if (durMin >= 0) {
                "0$durSec"
            } else {
                "--"
            }
            // The percentage is truncated, for example 50000 of 200000 ms gives 25.
            val progress = ((player.currentPosition.toFloat() / player.duration) * 100).toInt()

            EventBus.getDefault()
                .post(
                    ProgressChangeEvent(
                        PlaybackProgress(
                            "$currentMin:$currentSec",
                            progress,
                            player.bufferedPercentage,
                            "$durationMin:$durationSec",
                        ),
                    )
                )
        }
    }

    /**
     * On the same id while not closed, playback only resumes; otherwise the audio URL is loaded
     * and prepared and its id is recorded.
     */
    fun play(ttsBean: TTSBean) {
        post {
            player.currentTimeline
            // Refreshed on every call, including a plain resume.
            imageUrl = ttsBean.images?.firstOrNull()?.url?:""

            if (currentId == ttsBean.id && (!closed)) {
                player.playWhenReady = true
            } else {
                val uri = Uri.parse(ttsBean.audioUrl)
                val mediaSource = MediaItem.fromUri(uri)
                // Setting playWhenReady before prepare() makes playback start as soon as the item
                // is ready.
                player.playWhenReady = true
                player.setMediaItem(mediaSource)
                player.prepare()
                closed = false
                // A null id throws here on the player thread, after the item is already loaded.
                currentId = ttsBean.id!!
            }
        }
    }
}
