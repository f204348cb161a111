/*
 * Coroutine exception handler that sits in a coroutine context under the given y_2 key and passes
 * each exception it is asked to handle, with the context it came from, to a two-argument callback.
 */
package com.sg.selsadex.zb.common.compose;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.y_2;

public final class ErrorHandlerElement extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    /**
     * Invoked as (context, throwable); whatever it returns is discarded.
     */
    final Function2 onException;

    public ErrorHandlerElement(y_2 key, Function2 onException) {
        super(key);
        this.onException = onException;
    }

    @Override // kotlinx.coroutines.CoroutineExceptionHandler
    public final void handleException(CoroutineContext coroutineContext, Throwable throwable) {
        this.onException.invoke(coroutineContext, throwable);
    }
}
