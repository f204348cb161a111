/*
 * Sets up the Firebase SDKs and then turns on analytics collection. initialize() runs three steps
 * in order: it builds a named FirebaseApp from string resources and enables Crashlytics, then
 * enables Performance collection, then initializes the StatisticsTrackerImpl taken from the Hilt
 * graph. The first two steps log and swallow any Throwable, so a failure in one does not stop the
 * next. The companion holds the single instance that AnalyticsManager creates.
 */
package app.analytics2

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.zb.sph.zaobaochina.R
import app.analytics.AnalyticsInitializer
import logging.AppLogger

class FirebaseInitializer(private val context: Context) : AnalyticsInitializer {

    companion object {
        private var instance: AnalyticsInitializer? = null
        @JvmStatic
        fun getInstance() = instance

        fun setInstance(instance: FirebaseInitializer) {
            this.instance = instance
        }
    }

    override fun initialize() {
        try {
            val appName = context.getString(R.string.app_name)
            val option = FirebaseOptions.Builder()
                .setProjectId(context.getString(R.string.google_project_id))
                .setApiKey(context.getString(R.string.google_api_key))
                .setApplicationId(context.getString(R.string.google_app_id))
                .setStorageBucket(context.getString(R.string.google_storage_bucket))
                .build()
            // The app_name resource is also used as the FirebaseApp name, so this app is
            // registered under that name and not as the default one.
            FirebaseApp.initializeApp(context, option, appName)
            //Crashlytics 重要な異常を提出
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
            AppLogger.info("FirebaseInitializer", "【${appName}】Firebase初始化完成！")
        } catch (e: Throwable) {
            AppLogger.error("FirebaseInitializer", "[initialize],err: $e")
        }

        try {
            FirebasePerformance.getInstance().setPerformanceCollectionEnabled(true)
        } catch (e: Throwable) {
            AppLogger.error("FirebaseInitializer", "[initialize],err: $e")
        }

        // This call is outside any try, so a failure to reach the tracker propagates to the
        // caller.
        AnalyticsTrackerLocator.getStatisticsTracker(context).initialize()
    }
}
