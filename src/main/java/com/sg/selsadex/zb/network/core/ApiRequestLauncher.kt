/*
 * Runs network requests in coroutines and sends every success or caught error to one callback on
 * the main dispatcher. Each request launcher first checks for a validated active network through
 * the context held by ContextProvider, then runs the suspend request and wraps its value in
 * SuccessResult. Any thrown error goes through dispatchHttpApiError and is then logged.
 * launchHttpApiRequest simply runs the scope-based launcher in viewModelScope. The
 * CallbackExceptionHandler given to launch receives the same callback.
 */
package com.sg.selsadex.zb.network.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sg.selsadex.zb.network.core.exception.HttpApiException
import com.sg.selsadex.zb.network.core.exception.NetworkUnAvailableException
import com.sg.selsadex.zb.network.provider.ContextProvider
import app.coroutine.errors.CallbackExceptionHandler
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.NetworkLogUtils
import app.api.response.ApiErrorBase
import app.api.response.ApiResponse
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.api.response.SuccessResult

fun launchHttpRegularRequest(
    viewModel: ViewModel,
    apiRequest: suspend () -> Any?,
    onResult: (ApiErrorBase) -> Unit,
): Job {
    return viewModel.viewModelScope.launch(CallbackExceptionHandler(onResult)) {
        try {
            // A null context counts as offline: the safe call yields null, which is not equal to
            // true, so NetworkUnAvailableException is thrown.
            if (ContextProvider.contextObject?.let(::isNetworkConnected) == true) {
                val apiResult = apiRequest.invoke()
                // The callback runs on Main. The code is fixed at "200" because this request
                // returns a bare value with no status of its own.
                withContext(Dispatchers.Main) {
                    // Wrap success responses into SuccessResult
                    val result = SuccessResult(
                        code = "200",
                        msg = null,
                        data = apiResult,
                    )
                    onResult.invoke(result)
                }
            } else {
                throw NetworkUnAvailableException()
            }
        } catch (e: Throwable) {
            // The error is dispatched on Main before it is logged, so the log call runs only after
            // the callback returns.
            withContext(Dispatchers.Main) {
                dispatchHttpApiError(e, onResult)
            }
            NetworkLogUtils.logErrorException("HttpStandardApiRequest.handleHttpApiRegularRequest", e)
        }
    }
}

fun ViewModel.launchHttpApiRequest(
    apiRequest: suspend () -> ApiResponse<*>,
    onResult: (ApiErrorBase) -> Unit,
): Job {
    val scope = viewModelScope
    return scope.launchHttpApiRequestInScope(apiRequest, onResult)
}

fun CoroutineScope.launchHttpApiRequestInScope(
    apiRequest: suspend () -> ApiResponse<*>,
    callback: (ApiErrorBase) -> Unit,
): Job {
    return launch(CallbackExceptionHandler(callback)) {
        try {
            if (ContextProvider.contextObject?.let(::isNetworkConnected) == true) {
                val apiResult = apiRequest.invoke()
                withContext(Dispatchers.Main) {
                    // A failed response is thrown inside withContext and caught by the catch
                    // below. Server failures, a missing network and exceptions from the request
                    // therefore all reach the callback through dispatchHttpApiError.
                    if (apiResult.isSuccessful) {
                        val result = SuccessResult(
                            code = apiResult.code,
                            msg = apiResult.message,
                            data = apiResult.data,
                            errors = apiResult.errors,
                            timestamp = apiResult.timestamp,
                            extraData = apiResult.extraData,
                        )
                        callback.invoke(result)
                    } else {
                        // The exception carries the response's code, message, data and errors, but
                        // not its timestamp or extraData.
                        throw HttpApiException(
                            code = apiResult.code,
                            message = apiResult.message,
                            data = apiResult.data,
                            errors = apiResult.errors,
                        )
                    }
                }
            } else {
                throw NetworkUnAvailableException()
            }
        } catch (e: Throwable) {
            withContext(Dispatchers.Main) {
                dispatchHttpApiError(e, callback)
            }
            NetworkLogUtils.logErrorException("HttpApiRequest.handleHttpApiRequest", e)
        }
    }
}

fun ViewModel.launchInViewModelScope(
    block: suspend CoroutineScope.() -> Unit
): Job {
    // EmptyCoroutineContext and CoroutineStart.DEFAULT are launch's own defaults, so no exception
    // handler is attached and failures in block reach no callback.
    return viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT, block)
}

/**
 * A validated active network; one that is up but not validated (a captive portal) counts as
 * disconnected.
 */
private fun isNetworkConnected(context: Context): Boolean {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // A missing active network and missing capabilities both return false before the validation
    // check.
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork ?: return false) ?: return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
}
