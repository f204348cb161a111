/*
 * TimerOrSpeedSelector takes the selected-index state and a sheet kind, which these tests pass as
 * 0 for the timer and 1 for speed. It returns a function that is called with an index, a label and
 * a value. The timer test checks that the state and AudioPlaybackTimer's total and remaining time
 * follow each pick. @After releases the timer so a running countdown does not carry into the other
 * test.
 */
package com.sg.selsadex.zb.audio_player.ui.dialog

import android.app.Application
import androidx.compose.runtime.mutableIntStateOf
import com.sg.selsadex.audio_player.manager.AudioPlaybackTimer
import com.sg.selsadex.zb.audio_player.data.AudioPlayTimerType
import com.sg.selsadex.zb.audio_player.data.TTSPlaySpeedValue
import player.MiniPlayerState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.sg.selsadex.zb.audio_player.core.provider.ContextProvider
import org.robolectric.annotation.Config

/**
 * The full player's settings sheets: a sleep-timer pick starts the countdown ("off" cancels it);
 * a speed pick becomes the stored play speed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerSettingsSelectionTest {

    @After
    fun release() = AudioPlaybackTimer.releaseCountDownTimer()

    @Test
    fun pickStartsCountdownAndOffCancelsIt() {
        val selected = mutableIntStateOf(0)
        val onSelect = TimerOrSpeedSelector(selected, 0)

        onSelect(2, "20分钟", AudioPlayTimerType.Minutes20)
        assertEquals(2, selected.intValue)
        // Minutes20 gives 20 × 60,000 = 1,200,000 ms for both the total and the remaining time,
        // since no time has passed yet.
        assertEquals(20 * 60_000L, AudioPlaybackTimer.getCountDownTimerTotalTimeMs())
        assertEquals(20 * 60_000L, AudioPlaybackTimer.getLeafTimeMsToPause().longValue)

        onSelect(0, "不开启", AudioPlayTimerType.Off)
        assertEquals(0, selected.intValue)
        // Off resets both the total and the remaining time to 0.
        assertEquals(0L, AudioPlaybackTimer.getCountDownTimerTotalTimeMs())
        assertEquals(0L, AudioPlaybackTimer.getLeafTimeMsToPause().longValue)
    }

    @Test
    fun speedPickIsTheStoredSpeed() {
        // The player library reads its context from its provider, as the app's manifest installs it.
        Robolectric.setupContentProvider(ContextProvider::class.java)
        val selected = mutableIntStateOf(TTSPlaySpeedValue.X1_0.ordinal)

        // The value passed is the enum's label, and the stored speed is expected to be 1.5f.
        TimerOrSpeedSelector(selected, 1)(TTSPlaySpeedValue.X1_5.ordinal, "1.5X", TTSPlaySpeedValue.X1_5.label)

        assertEquals(TTSPlaySpeedValue.X1_5.ordinal, selected.intValue)
        assertEquals(1.5f, MiniPlayerState.getTtsPlaySpeed())
    }
}
