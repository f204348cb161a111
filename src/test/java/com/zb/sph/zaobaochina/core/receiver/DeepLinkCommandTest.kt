/*
 * Drives a home-screen deep-link command along its whole path without composing anything. The
 * receiver is registered by invoking ReceiverEffectFactory on a bare DisposableEffectScope, the
 * command is sent as a broadcast by DeepLinkCommandSender, and it is delivered once the main
 * looper idles. DeepLinkCommandDataConsumerAction then applies it, and the returned registration
 * tears the receiver down. The steps share the received data and AppGlobalConfig.deeplinkUri, and
 * the order matters: the receiver is registered before the send, consumption is checked next, and
 * the dispose comes last.
 */
package com.zb.sph.zaobaochina.core.receiver

import android.app.Application
import android.os.Looper
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.core.receiver.DeepLinkCommandReceiver.HomePageDeepLinkData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A deep-link command sent to the home screen: delivered to the registered receiver, applied to the tabs once. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class DeepLinkCommandTest {

    @Test
    fun commandReachesHomeTabsOnceAndStopsAfterDispose() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        var received: HomePageDeepLinkData? = null
        val onData: (HomePageDeepLinkData?) -> Unit = { received = it }
        // A pending URI is set first so that the test can see delivery clear it; after the command
        // arrives it is expected to be null.
        AppGlobalConfig.deeplinkUri.value = "zb://home?tab=1"
        // Calling the factory directly on a fresh DisposableEffectScope registers the receiver
        // without a composition. The callback travels inside a state holder, and the result is
        // kept so that it can be disposed at the end.
        val registration = ReceiverEffectFactory(context, mutableStateOf(onData), 1).invoke(DisposableEffectScope())

        DeepLinkCommandSender.sendDeepLinkCommand(context, HomePageDeepLinkData(mainTabIndex = 1, subTabIndex = 2))
        // The broadcast reaches the receiver only when the main looper runs its queued work, so
        // received stays null until this idle.
        shadowOf(Looper.getMainLooper()).idle()
        val data = received!!
        assertEquals(2, data.subTabIndex)
        assertNull(AppGlobalConfig.deeplinkUri.value)

        var rankingTab: Int? = null
        var consumedId: String? = null
        val action = DeepLinkCommandDataConsumerAction(
            data,
            mutableStateOf(null),
            mutableStateOf(null),
            mutableStateOf<((Int?) -> Unit)?>({ rankingTab = it }),
            mutableStateOf<(String?) -> Unit>({ consumedId = it }),
        )
        // With subTabIndex 2, the first run passes 2 to the ranking-tab callback, marks the data
        // consumed and reports its id.
        action.run()
        assertEquals(2, rankingTab)
        assertTrue(data.isConsumed)
        assertEquals(data.id, consumedId)
        // Resetting to null lets any further callback show; because isConsumed is already true,
        // the second run calls nothing.
        rankingTab = null
        action.run()
        assertNull(rankingTab)

        // After dispose the receiver is unregistered, so a later send leaves received null even
        // after the looper idles.
        registration.dispose()
        received = null
        DeepLinkCommandSender.sendDeepLinkCommand(context, HomePageDeepLinkData(mainTabIndex = 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(received)
    }
}
