/*
 * Feeds connectivity changes straight into a NetworkChangeCallback and checks who hears them.
 * Listeners are added to NetworkListenerManager under a string key with a LifecycleOwner. The
 * tests move a LifecycleRegistry by hand, call onAvailable or onLost, then idle the main looper so
 * posted delivery and broadcasts run. The first test shows a listener stops hearing changes once
 * its owner is paused, and that the available and lost pair sends one NETWORK_CHANGE_NOTIFICATION.
 * The second shows that adding under an existing key drops the earlier listener.
 */
package com.zb.sph.zaobaochina.utils.io.http

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork

/** Connectivity changes reach the registered network listeners and the app-wide change broadcast. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class NetworkStateTest {

    @Test
    fun listenersHearChangesUntilTheirPageStops() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val heard = mutableListOf<Boolean>()
        val broadcasts = mutableListOf<String?>()
        // RECEIVER_NOT_EXPORTED takes only broadcasts sent from within the app.
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) { broadcasts += intent?.action }
        }, IntentFilter("com.zb.sph.zaobaochina.NETWORK_CHANGE_NOTIFICATION"), Context.RECEIVER_NOT_EXPORTED)
        val page = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override val lifecycle: Lifecycle get() = registry
        }
        // Set to RESUMED before the listener is added, so it counts as active from the start.
        page.registry.currentState = Lifecycle.State.RESUMED
        NetworkListenerManager.addListener("page", NetworkStateListener { heard += it }, page)
        val callback = NetworkChangeCallback(app)
        val network = ShadowNetwork.newInstance(7)

        callback.onAvailable(network)
        callback.onLost(network)
        // Listener calls and the broadcast are checked only after idling, as they may be posted to
        // the main thread.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true, false), heard)
        // Two calls, but the list must hold a single broadcast.
        assertEquals(listOf("com.zb.sph.zaobaochina.NETWORK_CHANGE_NOTIFICATION"), broadcasts)

        // ON_PAUSE drops the owner to STARTED; the change that follows must not reach the
        // listener.
        page.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        callback.onAvailable(network)
        assertEquals(listOf(true, false), heard)
    }

    @Test
    fun aListenerAddedAgainUnderItsKeyReplacesTheOldOne() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val page = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override val lifecycle: Lifecycle get() = registry
        }
        page.registry.currentState = Lifecycle.State.RESUMED
        val old = mutableListOf<Boolean>()
        val new = mutableListOf<Boolean>()
        NetworkListenerManager.addListener("feed", NetworkStateListener { old += it }, page)
        NetworkListenerManager.addListener("feed", NetworkStateListener { new += it }, page)

        // A single onAvailable must reach only the listener added last under "feed".
        NetworkChangeCallback(app).onAvailable(ShadowNetwork.newInstance(8))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true), new)
        assertEquals(emptyList<Boolean>(), old)
        // The manager is shared by tests in the same process, so the key is removed so it cannot
        // hear changes from later tests.
        NetworkListenerManager.removeListener("feed")
    }
}
