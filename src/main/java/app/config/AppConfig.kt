package app.config

import com.zb.sph.zaobaochina.BuildConfig

/**
 * Build switches of the network layer.
 */
object AppConfig {
    /** Debug builds send API calls through the HTTP proxy set in the app's settings, if any. */
    @JvmField
    val HTTP_PROXY_MODE: Boolean = BuildConfig.DEBUG

    /** Debug builds let WebView contents be inspected. */
    @JvmField
    val ALLOW_WEBVIEW_DEBUG: Boolean = BuildConfig.DEBUG
}
