package com.zb.sph.zaobaochina

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The analytics library's side that a device sends on and Robolectric can't: the events the app logs, by name
 * with their params, as the library received them. A test class uses it with `@Config(shadows = [LoggedAnalytics::class])`
 * (which instruments that one class; the library's others fail the verifier once instrumented).
 */
@Implements(FirebaseAnalytics::class)
class LoggedAnalytics {
    @Implementation
    fun logEvent(name: String, params: Bundle?) {
        events += name to Bundle(params ?: Bundle())
    }

    companion object {
        /** The logged events, oldest first (the app logs from any thread). */
        val events = CopyOnWriteArrayList<Pair<String, Bundle>>()

        /** The params of the logged [name] events. */
        fun logged(name: String): List<Bundle> = events.filter { it.first == name }.map { it.second }
    }
}
