/*
 * Builds ad unit identifiers by joining a configured network prefix with an ad path, and reads the
 * app's signing certificates through the platform package manager. Both helpers are static and
 * keep no state of their own.
 */
package utils

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig

object AdDisplaySizeResolver {
    /**
     * The regex removes everything from the first hyphen onward, so a suffix such as "-debug"
     * would be dropped.
     */
    @JvmStatic
    val versionName: String
        get() = "7.1.7".replace("-.*$".toRegex(), "")

    @JvmStatic
    fun buildAdUnitId(context: Context, adPath: String?): String? {
        // A null or empty path returns null without touching the configuration.
        if (!adPath.isNullOrEmpty()) {
            val appConfig = AppGlobalConfig.getAppGlobalConfig(context)
            // 未配置广告前缀时写入默认值
            if (!appConfig.config.containsKey("app_ads_prefix")) {
                // The prefix setting is seeded with the default when it is absent, so the read
                // below sees a stored value.
                appConfig.config.write("/0000/example_android", "app_ads_prefix")
            }
            val network = appConfig.config.read("/0000/example_android", "app_ads_prefix")
            // An empty prefix yields null rather than the bare path.
            if (network.isNotEmpty()) {
                return network + adPath
            }
        }
        return null
    }


    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    @Suppress("DEPRECATION")
    fun getAppSignatures(context: Context): List<Signature>? {
        val packageManager = context.packageManager
        val packageName = context.packageName
        // API 28 and later use signing certificates; older releases use the deprecated signature
        // list. Missing data returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val packageInfo =
                packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            packageInfo.signingInfo?.apkContentsSigners?.let {
                return it.toList()
            }
        } else {
            val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            packageInfo.signatures?.let {
                return it.toList()
            }
        }
        return null
    }
}
