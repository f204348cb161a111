/*
 * Starts the Singular SDK from the launching host activity. It builds a config, attaches the
 * launch URI when there is one, then calls Singular.init. A shared flag records whether start-up
 * succeeded, and the outcome is logged.
 */
package app.analytics

import logging.AppLogger
import com.singular.sdk.Singular
import com.singular.sdk.SingularConfig
import com.zb.sph.zaobaochina.ui.activity.HostActivity

/**
 * Singular SDK 功能类
 */
object SingularAnalytics {

    private const val API_KEY = "YOUR_SINGULAR_API_KEY"
    private const val SECRET = "YOUR_SINGULAR_SECRET"

    /**
     * Set to true only after Singular.init returns, so an exception earlier in initSingular leaves
     * it false.
     */
    private var isInitSuccess = false

    /**
     * 初始化Singular SDK
     * */
    @JvmStatic
    fun initSingular(activity: HostActivity) {
        try {
            val config = SingularConfig(API_KEY, SECRET)
                .withLimitAdvertisingIdentifiers()
                .withSessionTimeoutInSec(120L)
            // Passes the launch URI only when the intent carries data.
            if (activity.intent.data != null) {
                config.withOpenURI(activity.intent.data)
            }
            val finalConfig = config.withOAIDCollection()
            Singular.init(activity.applicationContext, finalConfig)
            isInitSuccess = true
        } catch (e: Exception) {
            AppLogger.error("SingularSdk", "initialize - Error [${e}]")
        } finally {
            // Runs whether or not init threw, so each call logs a result.
            AppLogger.info("SingularSdk", "SingularSdk 初始化结果：" + (if (isInitSuccess) "成功" else "失败"))
        }
    }
}
