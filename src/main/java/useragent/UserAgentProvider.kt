/*
 * Builds the user agent from build, screen, ABI, app version and locale on the first call and
 * caches it for later calls.
 */
package useragent

import android.content.Context
import android.os.Build
import app.device.DeviceInfoUtils
import java.util.Locale

object UserAgentProvider {
    /**
     * Empty means not yet built, and once it is filled, later calls ignore their context.
     */
    private var mUserAgent: String = ""

    @JvmStatic
    fun getUserAgent(context: Context): String {
        if (mUserAgent.isEmpty()) {
            val displayMetrics = context.resources.displayMetrics
            val supportedABIs = Build.SUPPORTED_ABIS
            // When no ABI is reported, this field is left empty.
            val cpuAbi = if (supportedABIs.isEmpty()) "" else supportedABIs[0]

            val pattern = "[\\u4e00-\\u9fa5]".toRegex()
            val buildNo = Build.DISPLAY.replace(pattern, "")
            val width = displayMetrics.widthPixels
            val height = displayMetrics.heightPixels
            val versionName = DeviceInfoUtils.getVersionName()

            val systemLanguage = Locale.getDefault().toLanguageTag()

            mUserAgent = String.format(
                "Newsreader (Linux; Android %s; %s Build/%s; %sx%s; %s) version/%s Language/%s",
                Build.VERSION.RELEASE, Build.MODEL,
                buildNo, width, height, cpuAbi, versionName, systemLanguage
            )
        }
        return mUserAgent
    }
}
