/*
 * Handles a pick from one of the player's option lists. Each call first stores the chosen index in
 * selectedValue, then applies the option through the shared timer or playback-speed objects.
 * Finally it sends one tracking event if a listener is set. The data argument holds the typed
 * option: an AudioPlayTimerType for the timer, a label String for speed.
 */
package com.sg.selsadex.zb.audio_player.ui.dialog

import androidx.compose.runtime.MutableIntState
import com.sg.selsadex.zb.audio_player.AudioPlayerBridge
import com.sg.selsadex.zb.audio_player.data.AudioPlayTimerType
import com.sg.selsadex.zb.audio_player.data.AudioPlayerShowType
import com.sg.selsadex.audio_player.manager.AudioPlaybackTimer
import com.sg.selsadex.audio_player.manager.PlaybackManagerHolder
import player.MiniPlayerState

// kind 0 handles the sleep timer selection, any other kind the playback speed selection
class TimerOrSpeedSelector(
    val selectedValue: MutableIntState,
    val kind: Int,
) : Function3<Int, String, Any, Unit> {

    override fun invoke(index: Int, item: String, data: Any) {
        when (kind) {
            0 -> {
                val timer = data as AudioPlayTimerType
                selectedValue.intValue = index
                // Index 0 is the off entry and releases and resets the countdown. Any other index
                // starts the countdown with the option's duration in milliseconds. Example:
                // 1800000 becomes "30mins"; integer division turns 90000 into "1mins".
                val musicPlayTrackValue = if (index == 0) {
                    AudioPlaybackTimer.releaseCountDownTimer()
                    AudioPlaybackTimer.resetCountDownTotalTime()
                    "off"
                } else {
                    timer.duration.also { AudioPlaybackTimer.startCountDownTimer(it) }.let { "${it / 60000}mins" }
                }
                AudioPlayerBridge.onTrackingListener?.trackEvent(
                    "${AudioPlayerShowType.FullscreenPlayer.getValue()}::timer::${musicPlayTrackValue}"
                )
            }

            else -> {
                val speed = data as String
                selectedValue.intValue = index
                // The text before the first X is parsed as a float, so "1.5X" gives 1.5, and a
                // label with no number there throws NumberFormatException. The manager is then
                // given the stored speed, or 1.0f if none is stored.
                MiniPlayerState.setTtsPlaySpeed(speed.split("X")[0].toFloat())
                PlaybackManagerHolder.getInstance().updateTtsSpeed(MiniPlayerState.getTtsPlaySpeed() ?: 1.0f)

                // The tracked value is lowercased with spaces removed, and the regex keeps only
                // the decimal number. Example: "1.25 X" becomes "1.25x", then "1.25", which is
                // sent as speed::1.25x.
                val key = speed.lowercase().replace(" ", "")
                val speedValueSimple = Regex(
                    "(\\d+\\.\\d+)\\s*[xX]?(\uff08\u6b63\u5e38\uff09)?"
                ).replace(key, "$1")

                AudioPlayerBridge.onTrackingListener?.trackEvent(
                    AudioPlayerShowType.FullscreenPlayer.getValue() + "::" + "speed::${speedValueSimple}x"
                )
            }
        }
    }
}
