/*
 * Reads device facts through the shared context provider. The version name comes from the package
 * manager. A tablet or mobile label comes from the screen size class and is cached once it has
 * been resolved.
 */
package app.device

import android.content.res.Configuration
import com.sg.selsadex.zb.tracking.provider.ContextProvider
import util.logging.TrackingLogUtils

/**
 * 设备信息类，用来获取设备相关的信息
 */
object DeviceInfoUtils {

    /**
     * Stays null while no context has been available, and is cached from the first call that has
     * one.
     */
    private var _isTablet: Boolean? = null

    /**
     * 获取app版本名
     */
    @JvmStatic
    fun getVersionName(): String? {
        ContextProvider.getContext()?.let{ context ->
            return try {
                val pm = context.packageManager
                val pi = pm.getPackageInfo(context.packageName, 0)
                pi.versionName
            } catch (e: Exception) {
                // A failed lookup is logged and returns null, the same result as having no
                // context.
                TrackingLogUtils.logException("Context.getVersionName", e)
                null
            }
        }
        return null
    }

    /**
     * 获取设备类型：平板 or 手机
     */
    @JvmStatic
    fun getDeviceType(): String {
        if (_isTablet == null) {
            // With no context, return Mobile without caching, so a later call can still check the
            // real screen.
            _isTablet = ContextProvider.getContext()?.run {
                // Large or bigger counts as a tablet: an xlarge screen passes, a normal one does
                // not.
                val screenLayout: Int = (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK)
                screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE
            } ?: return "Mobile"
        }
        return if (_isTablet == true) {
            "Tablet"
        } else {
            "Mobile"
        }
    }

}
