package com.sg.selsadex.zb.network.core

import app.api.response.ApiErrorBase
import app.api.response.ErrorResult
import com.sg.selsadex.zb.network.core.exception.HttpApiException
import com.sg.selsadex.zb.network.core.manager.HttpApiManager
import java.io.IOException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException
import retrofit2.HttpException

/** Code of a request that was cancelled (its result is dropped by the callers). */
const val HTTP_API_CODE_CANCELLED = "9000"

/** Code of a request that found no network or could not reach the server. */
const val HTTP_API_CODE_NETWORK = "9002"

/**
 * Any failure of an API call as an HttpApiException: HTTP errors keep their status and error body,
 * timeouts are 408, unreachable servers 9002, cancellation 9000, other I/O failures 503.
 */
fun Throwable.toHttpApiException(): HttpApiException = when (this) {
    is HttpApiException -> this
    is HttpException -> HttpApiException(code().toString(), message(), runCatching { response()?.errorBody()?.string() }.getOrNull(), null)
    is CancellationException -> HttpApiException(HTTP_API_CODE_CANCELLED, message, null, null)
    is UnknownHostException, is ConnectException -> HttpApiException(HTTP_API_CODE_NETWORK, message, null, null)
    is InterruptedIOException -> HttpApiException("408", message, null, null)
    is IOException -> HttpApiException("503", message, null, null)
    else -> HttpApiException("-1", message ?: javaClass.simpleName, null, null)
}

/** Delivers [error] to [callback] as an ErrorResult and tells the global listeners (not for cancellation). */
fun dispatchHttpApiError(error: Throwable, callback: (ErrorResult) -> Unit) {
    val e = error.toHttpApiException()
    if (e.code != HTTP_API_CODE_CANCELLED) HttpApiManager.notifyGlobalException(error)
    callback(ErrorResult(e.code, e.message, e.data?.toString()))
}
