/*
 * Wraps a GET callback. An HttpError result is first turned into a Throwable that carries its
 * message, and that Throwable is passed to the handler's handleError. Every result, error or not,
 * then reaches the original callback.
 */
package com.sg.selsadex.core.vm.handler

import network.CallbackResult
import network.HttpError

// Synthetic class
private class HttpReqVMHandlerCommonGetRequest2(
    private val callback: Function1<CallbackResult, Unit>,
    private val handler: HttpReqVMHandler,
) : Function1<CallbackResult, Unit> {
    override fun invoke(result: CallbackResult) {
        handler.apply {
            if (result is HttpError) {
                val error = Throwable(result.message)
                handleError(error)
            }
        }
        callback.invoke(result)
    }
}
