/*
 * Mounts AppNavDisplay in a Robolectric ComponentActivity with a shared NavBackStack and a
 * MutableState holding the playback UI state. The test then changes each of them and drains the
 * main looper so the composition's effects can react. The steps go in a fixed order: an empty
 * stack gets seeded, pushes made while playback is idle are left alone, and switching the status
 * to CloseState prunes the TTS detail page.
 */
package com.zb.sph.zaobaochina.ui.router

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.sg.selsadex.zb.audio_player.core.data.AudioPlaybackProgress
import com.sg.selsadex.zb.audio_player.core.playback.PlaybackType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import playback.state.AudioPlaybackUiState
import playback.state.CloseState
import playback.state.IdleState
import playback.state.PlaybackState

/** The host's navigation effects: the stack starts at Launcher, and closing playback drops the TTS pages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // a plain Application: the app's own opens the ObjectBox store at start, which Arm lacks (README)
class AppNavDisplayEffectsTest {

    /**
     * Builds a TTS playback state that differs only in its status; the list is empty, the progress
     * is zeroed and the flag is false, so the status is the only input that changes between steps.
     */
    private fun playback(status: PlaybackState) = AudioPlaybackUiState(
        emptyList(), 0, null, PlaybackType.TTS, status,
        AudioPlaybackProgress("0:00", "0:00", 0, 0, 0L, 0L), false,
    )

    @Test
    fun emptyStackGetsLauncherAndClosingPlaybackDropsTtsPages() {
        val stack = NavBackStack<NavKey>()
        // Held in a MutableState so that assigning value later recomposes AppNavDisplay and lets
        // its effects see the new status.
        val playbackState = mutableStateOf(playback(IdleState.INSTANCE))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { AppNavDisplay(stack, playbackState) }
        // setContent only schedules composition; idling the main looper runs it, and the effects
        // launched from it, before the stack is read.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<NavKey>(AppNavRouter.Launcher), stack.toList())

        stack.add(AppNavRouter.Home())
        stack.add(AppNavRouter.TTSPlayDetail)
        // Idles so the effects can react to the two pushes before the check; the expected 3 is
        // Launcher, Home and TTSPlayDetail.
        ShadowLooper.idleMainLooper()
        assertEquals(3, stack.size) // playback still open: the TTS page stays

        playbackState.value = playback(CloseState.INSTANCE)
        ShadowLooper.idleMainLooper()
        // Home() is compared by equality, so a fresh instance matches the one pushed earlier.
        assertEquals(listOf(AppNavRouter.Launcher, AppNavRouter.Home()), stack.toList())
    }
}
