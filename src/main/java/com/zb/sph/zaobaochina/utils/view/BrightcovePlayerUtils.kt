/*
 * Extensions that adjust a Brightcove ExoPlayer texture video view from outside its API. On
 * emulators they turn off hardware video decoding by reflection. Otherwise they find controls by
 * view id to switch seek bars, buttons and time labels, and they apply caption and speed picks.
 * They keep no state, and each call looks its views up again.
 */
package com.zb.sph.zaobaochina.utils.view

import android.net.Uri
import android.util.Pair
import android.view.View
import android.widget.ImageButton
import androidx.core.net.toUri
import androidx.media3.common.PlaybackParameters
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import com.brightcove.player.captioning.BrightcoveCaptionFormat
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.event.RegisteringEventEmitter
import com.brightcove.player.mediacontroller.BrightcoveSeekBar
import com.brightcove.player.view.BrightcoveExoPlayerTextureVideoView
import com.zb.sph.zaobaochina.R
import utils.EmulatorChecker
import logging.AppLogger

/**
 * Runs only on emulators. It reads the view's private mExoPlayer field, then that player's
 * renderersFactory field, and if the factory is a DefaultRenderersFactory it calls
 * setEnableVideoHardwareAcceleration(false) on it. A null field value returns quietly, and a
 * missing field or method is caught and logged.
 */
fun BrightcoveExoPlayerTextureVideoView?.disableHardwareDecode() {
    if (EmulatorChecker.isEmulator()) {
        try {
            val playerField =
                BrightcoveExoPlayerTextureVideoView::class.java.getDeclaredField("mExoPlayer")?.apply {
                    isAccessible = true
                }
            val player = playerField?.get(this) ?: return
            val renderersFactoryField =
                player.javaClass.getDeclaredField("renderersFactory")?.apply {
                    isAccessible = true
                }
            val renderersFactory = renderersFactoryField?.get(player) ?: return
            if (renderersFactory is DefaultRenderersFactory) {
                val setEnableVideoHardwareAccelerationMethod =
                    DefaultRenderersFactory::class.java.getDeclaredMethod(
                        "setEnableVideoHardwareAcceleration",
                        Boolean::class.javaPrimitiveType
                    )?.apply {
                        isAccessible = true
                    }
                setEnableVideoHardwareAccelerationMethod?.invoke(
                    renderersFactory,
                    false
                )
            }
        } catch (e: Exception) {
            AppLogger.error(
                "BrightCovePlayerActivity",
                "[模拟器]disableBrightcoveHardwareDecode: $e"
            )
        }
    }
}

/**
 * Both the app's seek bar and Brightcove's own seek bar get the value, since setCompletedState
 * shows only one of them at a time; with no media controller nothing changes.
 */
fun BrightcoveExoPlayerTextureVideoView.setSecondaryProgress(progress: Int) {
    brightcoveMediaController?.also {
        findViewById<BrightcoveSeekBar?>(R.id.player_seek_bar)?.secondaryProgress = progress
        findViewById<BrightcoveSeekBar?>(com.brightcove.player.R.id.seek_bar)?.secondaryProgress =
            progress
    }
}

/**
 * When completed, the play button gets the replay icon, the app's seek bar shows, Brightcove's
 * seek bar hides, and rewind and forward hide. When not completed, the visibilities are reversed
 * but the play button background is left as it is.
 */
fun BrightcoveExoPlayerTextureVideoView.setCompletedState(isCompleted: Boolean) {
    AppLogger.debug("", "setCompletedState $isCompleted")
    brightcoveMediaController?.also {
        if (isCompleted)
            findViewById<ImageButton?>(R.id.player_play)?.setBackgroundResource(
                R.drawable.ic_video_fullscreen_replay
            )
        findViewById<BrightcoveSeekBar?>(R.id.player_seek_bar)?.visibility =
            if (isCompleted) View.VISIBLE else View.GONE
        findViewById<BrightcoveSeekBar?>(com.brightcove.player.R.id.seek_bar)?.visibility =
            if (!isCompleted) View.VISIBLE else View.GONE
    }
    brightcoveMediaController?.brightcoveControlBar?.also {
        it.findViewById<ImageButton?>(R.id.player_rewind)?.visibility =
            if (isCompleted) View.GONE else View.VISIBLE
        it.findViewById<ImageButton?>(R.id.player_forward)?.visibility =
            if (isCompleted) View.GONE else View.VISIBLE
    }
}

fun BrightcoveExoPlayerTextureVideoView.selectCaptionAndSpeed(
    selectCaptionPosition: Int,
    selectSpeedPosition: Int,
    captionsSpeedList: List<BrightcoveCaptionFormat>,
    selectionSpeedList: List<String>
) {
    // Position 0 turns captions off. Any other position indexes captionsSpeedList directly, so it
    // must be in range.
    if (selectCaptionPosition == 0) {
        setClosedCaptioningEnabled(false)
    } else {
        setClosedCaptioningEnabled(true)
        val video = currentVideo
        val language: String = captionsSpeedList[selectCaptionPosition].language()
        video?.let {
            // captionSources is taken as a list of Pairs whose second item is a
            // BrightcoveCaptionFormat, and the first one with the chosen language is used.
            val cp = it.properties["captionSources"]
            val pair = (cp as? List<*>)?.firstOrNull { pair ->
                (pair as Pair<*, *>).second.let { bff ->
                    (bff as BrightcoveCaptionFormat).language()
                } == language
            } as Pair<*, *>?

            pair?.let { p ->
                val uri = when (val first = p.first) {
                    is Uri -> first
                    is String -> first.toUri()
                    else -> null
                }

                // A source that is neither a Uri nor a String, or that is Uri.EMPTY, skips both
                // the load and the track event.
                if (uri != null && uri != Uri.EMPTY) {
                    val uriStr = uri.toString()
                    if (!uriStr.contains("brightcove://")) {
                        closedCaptioningController?.loadCaptionsService?.apply {
                            val second: BrightcoveCaptionFormat =
                                p.second as BrightcoveCaptionFormat
                            loadCaptions(uri, second.type())
                        }
                    }
                    // The event goes to the root emitter when the view's emitter is a
                    // RegisteringEventEmitter, so listeners on the root receive it.
                    val trackProperties = hashMapOf<String, Any?>(
                        "captionFormat" to p.second,
                        "captionUri" to uri,
                    )
                    (if (eventEmitter is RegisteringEventEmitter) {
                        (eventEmitter as RegisteringEventEmitter).getRootEmitter() as EventEmitter?
                    } else {
                        eventEmitter
                    })?.emit("selectClosedCaptionTrack", trackProperties)
                }
            }
        }
    }

    // Speed entries look like "1.5x": the part before the x becomes PlaybackParameters(1.5f).
    // Position 1 and out-of-range positions change nothing, and a non-numeric entry throws
    // NumberFormatException.
    if (selectSpeedPosition != 1) {
        playback?.let { plabk ->
            if (plabk.player != null) {
                // The player must be an ExoPlayer, or the cast throws.
                val exoPlayer = plabk.player as ExoPlayer
                selectionSpeedList.getOrNull(selectSpeedPosition)?.let { s ->
                    val f = s.split("x")[0].toFloat()
                    exoPlayer.setPlaybackParameters(
                        PlaybackParameters(f)
                    )
                }
            } else {
                AppLogger.debug("BrightCovePlayerPage", "player is null")
            }
        }
    }
}

/**
 * The time labels show only in full screen. The !! lookups need all three ids in the control bar,
 * or the call throws; without a control bar nothing happens.
 */
fun setControlBarTimeVisible(videoView: BrightcoveExoPlayerTextureVideoView, isFullScreen: Boolean) {
    videoView.brightcoveMediaController?.brightcoveControlBar?.apply {
        findViewById<View>(R.id.tv_current_time)!!.visibility =
            if (isFullScreen) View.VISIBLE else View.GONE
        findViewById<View>(R.id.tv_end_time)!!.visibility =
            if (isFullScreen) View.VISIBLE else View.GONE
        findViewById<View>(com.brightcove.player.R.id.time_separator)!!.visibility =
            if (isFullScreen) View.VISIBLE else View.GONE
    }
}
