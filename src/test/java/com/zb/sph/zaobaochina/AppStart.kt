package com.zb.sph.zaobaochina

import android.app.Activity
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (not a test: surefire runs it only when named with -Dtest=AppStart).
 * Robolectric starts the manifest's launcher activity with the backend stand-in on loopback, lets
 * the app reach its first screens, prints the text on screen and writes a PNG of each screen to
 * target/start/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : FromStartTest() {

    @Test
    fun start() {
        AppHost.launch().use { scenario ->
            scenario.onActivity { activity ->
                AppHost.settle()
                show(activity, "first-start")
                // A first start asks for consent, then shows the guide, whose last page opens Home.
                if (AppHost.agreeAndFinishGuide()) show(activity, "home")
            }
        }
    }

    private fun show(activity: Activity, name: String) {
        println("== screen: $name (${activity.javaClass.simpleName})")
        AppHost.texts().forEach { println("  $it") }
        println("== screenshot: ${AppHost.screenshot(activity, name).absolutePath}")
    }
}
