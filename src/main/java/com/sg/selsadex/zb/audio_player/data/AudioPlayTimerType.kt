package com.sg.selsadex.zb.audio_player.data

import androidx.annotation.StringRes
import com.sg.selsadex.zb.audio_player.R

/**
 * The sleep timer choices of the full player (article_tts_play_page_play_timer_array): the first
 * turns the timer off; the others pause playback after [duration] ms.
 */
enum class AudioPlayTimerType(@StringRes val textResId: Int, val duration: Long) {
    Off(R.string.article_tts_play_page_play_timer_array_0min, 0L),
    Minutes10(R.string.article_tts_play_page_play_timer_array_10min, 10 * 60_000L),
    Minutes20(R.string.article_tts_play_page_play_timer_array_20min, 20 * 60_000L),
    Minutes30(R.string.article_tts_play_page_play_timer_array_30min, 30 * 60_000L),
    Minutes60(R.string.article_tts_play_page_play_timer_array_60min, 60 * 60_000L),
}
