/*
 * Probes a URL once without following redirects and reports the outcome as a LinkType and URL pair
 * through a callback on the main dispatcher. The blocking network call runs on whatever dispatcher
 * the caller uses, and the connection is disconnected before the callback on both paths.
 */
package com.sg.selsadex.utils.io.http

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger as Logger2

class HttpUtils {

    suspend fun getRedirectUrl(url: String, callback: (redirectUrlBody: Pair<LinkType, String?>) -> Unit) {
        var openConnection: HttpURLConnection? = null
        try {
            val myUrl: URL = URL(url)
            val connection: HttpURLConnection =
                FirebasePerfUrlConnection.instrument(myUrl.openConnection()) as HttpURLConnection
            openConnection = connection
            connection.setReadTimeout(2000)
            connection.setConnectTimeout(3000)
            // Redirects are turned off so that a 3xx status reaches the code below instead of
            // being followed.
            connection.setInstanceFollowRedirects(false)
            val responseCode: Int = connection.getResponseCode()
            val result: Pair<LinkType, String?>
            when (responseCode) {
                in 200..299 -> {
                    result = Pair(LinkType.NORMAL, url)
                }

                in 300..399 -> {
                    // For example, a 302 yields REDIRECT with the Location header, which is null
                    // when the header is missing; a 404 falls to FAILED with the original url.
                    result = Pair(LinkType.REDIRECT, connection.getHeaderField("Location"))
                }

                else -> {
                    result = Pair(LinkType.FAILED, url)
                }
            }
            connection.disconnect()
            withContext(Dispatchers.Main) {
                callback(result)
            }
        } catch (e: Exception) {
            // openConnection stays null if URL parsing or opening fails, so there may be nothing
            // to disconnect.
            openConnection?.disconnect()
            withContext(Dispatchers.Main) {
                val redirectUrlBody = Pair(LinkType.FAILED, url)
                callback(redirectUrlBody)
            }
            Logger2.d("HttpUtils", "getRedirectUrl error: ${e.message}")
        }
    }

    enum class LinkType { NORMAL, REDIRECT, FAILED }
}
