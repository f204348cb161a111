/*
 * Hosts AlertMessageDialogScreen in a plain ComponentActivity, inside AppMaterialTheme with the
 * standard typography scale. Its back stack holds Home plus the dialog route, and it has a fresh
 * PageResultEventBus. After the click on the left button, the test reads the answer from the bus
 * channel keyed by ARG_DIALOG_HANDLE_RESULT_BACK_DATA and checks that the route is gone from the
 * back stack. The Before step must run first, so that ActivityScenario can resolve
 * ComponentActivity.
 */
package com.zb.sph.zaobaochina.ui.page.common

import android.app.Application
import androidx.activity.ComponentActivity
import android.content.ComponentName
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.data.results.DialogHandleResultInfoEvent
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import eventbus.PageResultEventBus
import androidx.compose.runtime.CompositionLocalProvider
import app.compose.preview.AppMaterialTheme
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The alert dialog route: tapping its confirm button answers OK to the waiting page and closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // a plain Application: the app's own opens the ObjectBox store at start, which Arm lacks (README)
class AlertMessageDialogScreenTest {
    /**
     * An empty rule launches no activity; it finds the content that the test's own
     * ActivityScenario sets.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun registerHostActivity() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Registers ComponentActivity with the shadow package manager, which the launch below
        // needs to find it.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
    }

    @Test
    fun confirmAnswersOkAndCloses() {
        val route = AppNavRouter.AlertMessageDialog(message = "Open in the browser?", leftButtonText = "Open", rightButtonText = "Cancel")
        // Home sits below the dialog route, so closing the dialog leaves exactly Home.
        val backStack = NavBackStack<NavKey>(AppNavRouter.Home(), route)
        val bus = PageResultEventBus()
        ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            it.setContent {
                AppMaterialTheme(darkTheme = false) {
                    CompositionLocalProvider(LocalTypographyScaleType provides TypographyScaleType.Standard) {
                        AlertMessageDialogScreen(route, backStack, bus)
                    }
                }
            }
        }

        rule.onNodeWithText("Open in the browser?").assertExists()
        // "Open" is the left button text, the one expected to answer OK.
        rule.onNodeWithText("Open").performClick()
        rule.waitForIdle()

        // The !! throws if the screen never created a channel for this key; tryReceive does not
        // wait, and getOrNull gives null when nothing was sent, which fails the next assertion.
        val answer = bus.channelMap[AppNavRouter.ARG_DIALOG_HANDLE_RESULT_BACK_DATA]!!.tryReceive().getOrNull()
        assertEquals(DialogHandleResultInfoEvent(DialogHandleResultInfoEvent.RESULT_OK), answer)
        // Compares by equality, so a new Home() matches the one on the stack only if Home
        // instances compare equal.
        assertEquals(listOf<NavKey>(AppNavRouter.Home()), backStack.toList())
    }
}
