/*
 * Creates one shared FirebaseInitializer on first call, under a double-checked lock on its class,
 * and returns it. It does not call initialize(); the caller must.
 */
package app.analytics2

import android.content.Context
import app.analytics.AnalyticsInitializer

object AnalyticsManager {
    fun getAnalytics(context: Context): AnalyticsInitializer {
        if (FirebaseInitializer.getInstance() == null) {
            synchronized(FirebaseInitializer::class.java) {
                if (FirebaseInitializer.getInstance() == null) {
                    FirebaseInitializer.Companion.setInstance(FirebaseInitializer(context))
                }
            }
        }
        return FirebaseInitializer.getInstance()!!
    }
}
