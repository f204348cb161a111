package com.sg.selsadex.zb.network.core.manager

import okhttp3.Interceptor
import retrofit2.Retrofit
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass

/**
 * Holds the Retrofit instance built from [httpApiManagerConfig] and hands out one service object per
 * API interface.
 */
open class HttpApiManager(
    val httpApiManagerConfig: HttpApiManagerConfig,
    val retrofit: Retrofit,
) {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getService(service: KClass<T>): T =
        services.getOrPut(service.java) { retrofit.create(service.java) } as T

    companion object {
        const val TAG = "HttpApiManager"

        /** Told of every failed API call (the application reports them). */
        @JvmStatic
        val onHttpApiGlobalExceptionListeners: MutableList<NetworkCallback> = CopyOnWriteArrayList()

        @JvmStatic
        fun notifyGlobalException(exception: Throwable) {
            onHttpApiGlobalExceptionListeners.forEach { it.onGlobalHttpException(exception) }
        }

        /** OkHttp's body logger when the logging library is present, else null. */
        @JvmStatic
        fun createLoggingInterceptor(): Interceptor? = try {
            okhttp3.logging.HttpLoggingInterceptor().apply {
                level = okhttp3.logging.HttpLoggingInterceptor.Level.BODY
            }
        } catch (e: LinkageError) {
            null
        }
    }
}
