package com.zb.sph.zaobaochina.ui.page.home

import android.view.Choreographer
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers

/**
 * From the program's start: the first start shows Home's user guide at the column tabs' more
 * button; once it is tapped away (app_home_user_guide_shown), the next start shows the stand-in's
 * in-app message, which its close button closes. The popup checks the flag when its banner image
 * has loaded, so it comes on the start after the guide's. Native graphics decode the banner image.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeGuideThenIamStartTest : FromStartTest() {
    private val guide = "点击这里查看更多栏目"
    private val banner = "IMA Dialog Image"

    @Test
    fun firstStartShowsHomeGuideAndTheNextStartTheInAppMessage() {
        AppHost.launch().use { scenario ->
            scenario.onActivity {
                AppHost.settle()
                assertTrue(AppHost.agreeAndFinishGuide())
                AppHost.settle()
                assertTrue(AppHost.tap(listOf(guide)))
                AppHost.settle()
                assertFalse(guide in AppHost.texts())
            }
        }
        // The next start in this JVM: a frame asked for while the choreographer was paused would
        // wait for a clock step the new window's first traversal never gets.
        ShadowChoreographer.reset()
        ReflectionHelpers.setField(Choreographer.getInstance(), "mFrameScheduled", false)
        AppHost.launch().use { scenario ->
            scenario.onActivity {
                AppHost.settle()
                val texts = AppHost.texts()
                assertFalse(guide in texts)
                assertTrue(texts.toString(), banner in texts)
                assertTrue(AppHost.clickDescribed(listOf("关闭")))
                AppHost.settle()
                assertFalse(banner in AppHost.texts())
            }
        }
    }
}
