package com.zb.sph.zaobaochina.ui.page.home

import androidx.activity.ComponentActivity
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import com.zb.sph.zaobaochina.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Home's back: the first press keeps the app and shows the exit tip, a second one within the tip's time closes it. */
class DoubleBackExitStartTest : FromStartTest() {

    @Test
    fun backOnHomeShowsTheExitTipThenASecondBackWithinTheTipsTimeFinishes() {
        AppHost.toHome().use { scenario ->
            scenario.onActivity { activity ->
                AppHost.settle()
                val back = (activity as ComponentActivity).onBackPressedDispatcher
                val tip = activity.getString(R.string.app_exit_tip)

                back.onBackPressed()
                AppHost.settle(5)
                assertFalse(activity.isFinishing)
                assertEquals(tip, ShadowToast.getTextOfLatestToast())

                // Once the tip's 2 s have passed (the page's delay runs on real time, hence the long settle), back only shows the tip again.
                AppHost.settle(50)
                ShadowToast.reset()
                back.onBackPressed()
                AppHost.settle(5)
                assertFalse(activity.isFinishing)
                assertEquals(tip, ShadowToast.getTextOfLatestToast())

                back.onBackPressed()
                AppHost.settle(2)
                assertTrue(activity.isFinishing)
            }
        }
    }
}
