package com.sg.selsadex.zb.audio_player.ui.dialog

import android.app.Application
import androidx.compose.runtime.mutableIntStateOf
import com.sg.selsadex.audio_player.manager.AudioPlaybackTimer
import com.sg.selsadex.zb.audio_player.data.AudioPlayTimerType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The full player's sleep timer: a pick in the timer sheet starts the countdown, "off" cancels it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SleepTimerSelectionTest {

    @After
    fun release() = AudioPlaybackTimer.releaseCountDownTimer()

    @Test
    fun pickStartsCountdownAndOffCancelsIt() {
        val selected = mutableIntStateOf(0)
        val onSelect = TimerOrSpeedSelector(selected, 0)

        onSelect(2, "20分钟", AudioPlayTimerType.Minutes20)
        assertEquals(2, selected.intValue)
        assertEquals(20 * 60_000L, AudioPlaybackTimer.getCountDownTimerTotalTimeMs())
        assertEquals(20 * 60_000L, AudioPlaybackTimer.getLeafTimeMsToPause().longValue)

        onSelect(0, "不开启", AudioPlayTimerType.Off)
        assertEquals(0, selected.intValue)
        assertEquals(0L, AudioPlaybackTimer.getCountDownTimerTotalTimeMs())
        assertEquals(0L, AudioPlaybackTimer.getLeafTimeMsToPause().longValue)
    }
}
