/*
 * Hands uncaught coroutine exceptions to dispatchHttpApiError together with the given error
 * callback.
 */
package app.coroutine.errors

import app.api.response.ErrorResult
import com.sg.selsadex.zb.network.core.dispatchHttpApiError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Keyed as CoroutineExceptionHandler, so it can be added to a coroutine context.
 */
class CallbackExceptionHandler(private val errorCallback: ((ErrorResult) -> Unit)) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        dispatchHttpApiError(exception, errorCallback)
    }
}
