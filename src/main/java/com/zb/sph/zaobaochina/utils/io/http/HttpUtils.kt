/*
 * Checks a URL once without following redirects and reports, on the main thread, whether it
 * answered directly (2xx), redirected (3xx, with its Location header as the target) or failed.
 */
package com.zb.sph.zaobaochina.utils.io.http

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object HttpUtils {

    /**
     * 跳转类型枚举，标识URL的跳转状态
     * - NORMAL：正常访问（2xx，无跳转）
     * - REDIRECT：存在跳转（3xx）
     * - TEST_FAILED：检测失败（其他状态码）
     */
    enum class LinkType {
        NORMAL,
        REDIRECT,
        TEST_FAILED
    }

    suspend fun getRedirectUrl(
        url: String,
        callback: (Pair<LinkType, String>) -> Unit
    ) {
        withContext(Dispatchers.IO) {
            val conn = FirebasePerfUrlConnection.instrument((URL(url).openConnection())) as HttpURLConnection
            conn.readTimeout = 2000
            conn.connectTimeout = 3000
            // Redirects are not followed, so a 3xx status reaches this code and its Location
            // header can be read; if they were followed, the final page would come back as NORMAL.
            conn.instanceFollowRedirects = false
            // Any IOException becomes -1, which falls into the TEST_FAILED branch, including a
            // connect or read timeout. For example, a host that does not connect within 3000 ms
            // reports (TEST_FAILED, url).
            val code = try { conn.responseCode } catch (e: IOException) { -1 }
            val result: Pair<LinkType, String> = when {
                code in 200..299 -> Pair(LinkType.NORMAL, url)
                code in 300..399 -> {
                    val redirectUrl = conn.getHeaderField("Location")
                    Pair(LinkType.REDIRECT, redirectUrl)
                }

                else -> Pair(LinkType.TEST_FAILED, url)
            }

            conn.disconnect()
            // 在主线程回调结果
            withContext(Dispatchers.Main) {
                callback(result)
            }
        }
    }
}
