/*
 * Wraps a POST callback. An HttpError result is first turned into a Throwable that carries its
 * message, and that Throwable goes to the handler's handleError. Every result, error or not, is
 * then forwarded to the original callback.
 */
package com.sg.selsadex.core.vm.handler

import network.CallbackResult
import network.HttpError

// Synthetic class
private class HttpReqVMHandlerCommonPostRequest2(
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
