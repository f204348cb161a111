/*
 * Opens a URL in a Custom Tab. It first picks a browser package that both handles ACTION_VIEW for
 * the URL and answers the Custom Tabs connection service action, then launches the tab pinned to
 * that package. The pick prefers the default handler, then the order of the fixed list, then query
 * order. If no package qualifies or any step throws, the URL goes to onError so the caller can
 * fall back.
 */
package app.browser

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService
import androidx.core.net.toUri
import logging.AppLogger

object CustomTabsUtils {
    /**
     * 查找支持Custom Tabs的浏览器包名
     * @param context 上下文
     * @param url 要打开的URL，用于确定目标浏览器
     * @return 浏览器包名，如果没有支持Custom Tabs的浏览器则返回null
     */
    private fun findCustomTabsPackage(context: Context, url: String): String? {
        val pm = context.packageManager

        // 查询所有可以处理HTTP请求的应用
        val activityIntent = Intent(Intent.ACTION_VIEW, url.toUri())
        // Each resolved activity becomes a candidate, so a package with several matching
        // activities can be added more than once; that does not change the contains checks or
        // firstOrNull.
        val resolveInfos = pm.queryIntentActivities(activityIntent, 0)

        // 获取所有支持Custom Tabs的浏览器包名
        val packages = mutableListOf<String>()
        resolveInfos.forEach { info ->
            val serviceIntent = Intent().apply {
                action = CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION
                `package` = info.activityInfo.packageName
            }

            // A non-null result means the package declares a service for the Custom Tabs
            // connection action, so only such packages are kept.
            if (pm.resolveService(serviceIntent, 0) != null) {
                packages.add(info.activityInfo.packageName)
            }
        }

        // A null return makes openCustomTab take the onError path.
        if (packages.isEmpty()) {
            return null
        }

        // 优先选择默认浏览器（如果支持Custom Tabs）
        val pmDefault = context.packageManager
        val activityIntentDefault = Intent(Intent.ACTION_VIEW, url.toUri())
        // With no default chosen, this can resolve to the system chooser, whose package is not
        // among the candidates, so selection falls through to the list below.
        val defaultHandler = pmDefault.resolveActivity(activityIntentDefault, PackageManager.MATCH_DEFAULT_ONLY)
        val defaultPackage = defaultHandler?.activityInfo?.packageName

        if (defaultPackage != null && packages.contains(defaultPackage)) {
            return defaultPackage
        }

        // 优先选择常用的知名浏览器
        val wellKnownPackages = listOf(
            "com.android.chrome",
            "com.chrome.beta",
            "com.chrome.dev",
            "com.chrome.canary",
            "com.microsoft.emmx",
            "org.mozilla.firefox",
            "com.ecosia.android",
            "com.kiwibrowser.browser",
            "com.brave.browser",
            "org.chromium.chrome",
            "com.sec.android.app.sbrowser",  // Samsung Browser
            "com.mi.globalbrowser"           // Xiaomi Browser
        )

        // 返回第一个在已知列表中的包
        for (wellKnownPackage in wellKnownPackages) {
            // List order is the priority: if the candidates hold both the fifth and the first
            // entry, the first entry is returned.
            if (packages.contains(wellKnownPackage)) {
                return wellKnownPackage
            }
        }

        // 如果没有已知浏览器，返回第一个可用的
        return packages.firstOrNull()
    }

    /**
     * 使用Custom Tabs打开URL
     * @param context 上下文
     * @param url 要打开的URL
     * @param onError 错误时的回调（降级处理）
     */
    fun openCustomTab(
        context: Context,
        url: String,
        onError: (String) -> Unit
    ) {
        try {
            // 尝试使用Custom Tabs打开
            val packageName = findCustomTabsPackage(context, url)

            // An empty name is treated the same as null and goes to onError.
            if (!packageName.isNullOrEmpty()) {
                // 创建Custom Tabs Intent
                val customTabsIntent = CustomTabsIntent.Builder()
                    .setShowTitle(true)
                    .build()

                // 设置指定的浏览器包名
                customTabsIntent.intent.apply {
                    setPackage(packageName)
                    // NEW_TASK lets launchUrl start the activity from a non-Activity context, such
                    // as an application context.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                // 启动Custom Tabs
                customTabsIntent.launchUrl(context, url.toUri())
            } else {
                // 没有浏览器支持Custom Tabs，使用普通方式
                onError(url)
            }
        } catch (e: Exception) {
            // 发生异常，降级到普通打开方式
            onError(url)
            // onError runs before the message is logged, so the fallback is not skipped if logging
            // fails.
            AppLogger.info("CustomTabsUtils", "openUrl: ${e.message}")
        }
    }
}
