/*
 * Decides for each request whether to answer from a cached response, from the network, or from
 * both together. A strategy is computed from the current time and the request, and the interceptor
 * then takes one of four paths. If neither a network request nor a cached response is allowed, it
 * builds a local 504. If there is no network request, it returns the cached response. If the
 * network answers 304, the cached response is returned with merged headers. Otherwise the network
 * response is returned. The companion's combine and isEndToEnd merge headers for the 304 path.
 */
package app.cache

import coil3.network.o
import app.util.chain.ResponseCloser
import okhttp3.Cache
import okhttp3.EventListener
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class CacheInterceptor : Interceptor {
    private var cache: Cache? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        // The cast requires a RealInterceptorChain; any other Chain implementation throws
        // ClassCastException here.
        val call = (chain as RealInterceptorChain).call
        val currentTimeMillis = System.currentTimeMillis()
        // The strategy is recomputed on every call from the time captured just above, so nothing
        // carries over between requests.
        val cacheStrategy: CacheStrategy = CacheStrategyFactory(currentTimeMillis, chain.request())
            .compute()
        val networkRequest = cacheStrategy.networkRequest()
        val cacheResponse = cacheStrategy.cacheResponse()
        // the event listener is only checked here, never notified
        val eventListener = call?.eventListener ?: EventListener.NONE
        // With both null, chain.proceed is never called and a 504 is built locally.
        if (networkRequest == null && cacheResponse == null) {
            return Response.Builder().request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(504)
                .l("Unsatisfiable Request (only-if-cached)")
                .r(-1L)
                .p(System.currentTimeMillis())
                .build().also {
                    eventListener.javaClass
                }
        }
        // Because the previous branch returns when both are null, cacheResponse is non-null here
        // and the !! cannot fail.
        if (networkRequest == null) {
            return Response.Builder(cacheResponse!!).d(o.j(cacheResponse)).build().also {
                eventListener.javaClass
            }
        }
        if (cacheResponse != null) {
            eventListener.javaClass
        }
        val networkResponse = chain.proceed(networkRequest)
        if (cacheResponse != null) {
            // A 304 confirms the cached copy, so the cached response is kept as the base and only
            // its headers and the values read from networkResponse are updated.
            if (networkResponse.code == 304) {
                val build = Response.Builder(cacheResponse)
                val response = build.headers(Companion.combine(cacheResponse.P(), networkResponse.P())).r(networkResponse.l0())
                    .p(networkResponse.j0()).d(o.j(cacheResponse))
                    .m(o.j(networkResponse)).build()
                // The 304 body is discarded, so it is closed here; the returned response carries
                // the cached body.
                networkResponse.body.close()
                // a conditional cache hit requires the cache to be set
                cache!!
                return response
            } else {
                // Any status other than 304 replaces the cached copy, so the cached body is closed
                // to avoid leaking it.
                ResponseCloser.closeQuietly(cacheResponse.body)
            }
        }
        val build2 = Response.Builder(networkResponse)
        build2.d(if (cacheResponse != null) o.j(cacheResponse) else null)
            .m(o.j(networkResponse))
        return build2.build()
    }

    companion object {
        /**
         * Cached headers go in first, then network headers. For example, take cached Content-Type
         * text/html and Warning 110, and network Content-Type text/plain and Connection close: the
         * Warning is dropped and the cached Content-Type is kept. The network Content-Type and
         * Connection are both skipped.
         */
        private fun combine(
            cachedHeaders: Headers,
            networkHeaders: Headers,
        ): Headers {
            val builder = Headers.Builder()
            val index = 0
            for (i in index until cachedHeaders.size) {
                val fieldName = cachedHeaders.c(i)
                val value: String = cachedHeaders.g(i)
                // A cached header is dropped if it is a Warning starting with 1. Otherwise it is
                // kept if it is a content header or a hop-by-hop header, or if
                // networkHeaders.a(fieldName) is null.
                if (!("Warning".equals(fieldName, ignoreCase = true) && value.startsWith("1")) && ("Content-Length".equals(
                        fieldName,
                        ignoreCase = true
                    ) || "Content-Encoding".equals(fieldName, ignoreCase = true) || "Content-Type".equals(
                        fieldName,
                        ignoreCase = true
                    ) || !isEndToEnd(fieldName) || networkHeaders.a(fieldName) == null)
                ) {
                    builder.b(fieldName, value)
                }
            }

            for (i in index until networkHeaders.size) {
                val fieldName = networkHeaders.c(i)
                // Only end-to-end, non-content network headers are added, so a 304 never overrides
                // the cached body's length, encoding or type.
                if (!"Content-Length".equals(
                        fieldName,
                        ignoreCase = true
                    ) && !"Content-Encoding".equals(
                        fieldName,
                        ignoreCase = true
                    ) && !"Content-Type".equals(fieldName, ignoreCase = true) && isEndToEnd(fieldName)
                ) {
                    builder.b(fieldName, networkHeaders.g(i))
                }
            }
            return builder.build()
        }

        /**
         * Hop-by-hop headers are not end-to-end.
         */
        private fun isEndToEnd(fieldName: String?): Boolean {
            // The match is case-insensitive across eight hop-by-hop names; a null name matches
            // none and counts as end-to-end.
            return !("Connection".equals(fieldName, ignoreCase = true) ||
                    "Keep-Alive".equals(fieldName, ignoreCase = true) ||
                    "Proxy-Authenticate".equals(fieldName, ignoreCase = true) ||
                    "Proxy-Authorization".equals(fieldName, ignoreCase = true) ||
                    "TE".equals(fieldName, ignoreCase = true) ||
                    "Trailers".equals(fieldName, ignoreCase = true) ||
                    "Transfer-Encoding".equals(fieldName, ignoreCase = true) ||
                    "Upgrade".equals(fieldName, ignoreCase = true))
        }
    }
}
