package com.zb.sph.zaobaochina.core.receiver

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** A home tab deep-link command sent by broadcast reaches the composition and switches the tab once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // a plain Application: the app's own opens the ObjectBox store at start, which Arm lacks (README)
class DeepLinkCommandReceiverTest {

    @Test
    fun tabCommandIsAppliedOnce() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val pending = mutableStateOf<DeepLinkCommandReceiver.HomePageDeepLinkData?>(null)
        val switched = mutableListOf<Pair<Int?, Int?>>()
        val consumed = mutableListOf<String?>()
        activity.setContent {
            registerDeepLinkCommandReceiver { pending.value = it }
            consumeDeepLinkCommandData(
                pending.value,
                onHomeIndexPageFeedPathChange = { sub, third -> switched += sub to third },
                onDeepLinkCommandDataConsumed = { consumed += it },
            )
        }
        ShadowLooper.idleMainLooper()

        val command = DeepLinkCommandReceiver.HomePageDeepLinkData(id = "c1", mainTabIndex = 0, subTabIndex = 2, thirdTabIndex = 1)
        DeepLinkCommandSender.sendDeepLinkCommand(activity, command)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<Pair<Int?, Int?>>(2 to 1), switched)
        assertEquals(listOf<String?>("c1"), consumed)

        pending.value = pending.value // same command again: already consumed, nothing more happens
        ShadowLooper.idleMainLooper()
        assertEquals(1, switched.size)
    }
}
