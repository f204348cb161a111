/*
 * Holds fixed endpoint and help-page URL constants, plus two helpers that need a Context. One
 * reads the share host from the app's global configuration and appends query parameters; the other
 * checks a text against two localized policy titles. The constants are compile-time values, so
 * callers inline them.
 */
package app.links

import android.content.Context
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.config.DeepLinkHelper

/**
 * Centralized registry of application endpoints and help-center URLs.
 */
object AppLinks {

    // Core application URLs
    const val BASE_URL: String = "https://api.portal.example"
    /**
     * The data-report and identify endpoints below are paths under this tracking host.
     */
    const val BASE_TRACKING_URL: String = "https://metrics.portal.example"
    const val DATA_REPORT_URL: String = "https://metrics.portal.example/appapi/apm-m/cg.gif"
    const val GET_SSID_URL: String = "https://metrics.portal.example/appapi/apm-m/identify"
    const val GET_NEWS_LAYOUT_DATA: String = "https://api.portal.example/appapi/v2/news/list/{feed}"
    const val CYLETOR_DOWNLOAD: String = "https://www.portal.example/download"
    const val DEFAULT_SHARE_HOST: String = "https://links.portal.example"
    const val LOCAL_FILE_HOST: String = "https://local.temp"

    // Static Webviews / Help URLs
    const val ABOUT_US: String = "https://www.portal.example/static/about_us.html"
    const val ADVERT_COOPERATION: String = "https://www.portal.example/static/app-ads.html"
    const val USER_TERMS_OF_USE: String = "https://www.portal.example/static/terms-of-use-Android.html"
    const val USER_PRIVACY_POLICY: String = "https://www.portal.example/static/Privacy-Android.html"

    // External brand accounts
    const val TOU_TIAO_LINK: String = "https://www.toutiao.com/c/user/token/YOUR_TOUTIAO_USER_TOKEN"
    const val TOU_TIAO_REAL_LINK: String = "https://profile.zjurl.cn/rogue/ugc/profile/?user_id=YOUR_USER_ID&media_id=YOUR_USER_ID&request_source=1"

    /**
     * Builds the TTS share page URL from the configured share host and the given id.
     */
    @JvmStatic
    fun buildTtsShareUrl(context: Context, id: String): String {
        // The cast throws if the config holds no value for tts_share_host_url or holds a
        // non-String one.
        val baseUrl = DeepLinkHelper.getAppGlobalConfig(context).config
            .get<Any?>("", "tts_share_host_url") as String

        // When a query is already present, the new parameters join with &: a host ending in ?a=1
        // with id 42 gives ?a=1&from=ttsshare&id=42. Without a query, ?from=ttsshare&id=42 starts
        // one.
        return if (baseUrl.indexOf("?") > 0) {
            "$baseUrl&from=ttsshare&id=$id"
        } else {
            "$baseUrl?from=ttsshare&id=$id"
        }
    }

    /**
     * Returns whether the given text equals the privacy-policy or usage-policy title.
     */
    @JvmStatic
    fun isPolicyLink(context: Context, url: String?): Boolean {
        // Matches only exact equality with the current locale's strings; a null argument gives
        // false.
        return arrayOf(
            context.getString(R.string.home_mine_page_privacy_policy),
            context.getString(R.string.home_mine_page_usage_policy)
        ).contains(url)
    }
}
