/*
 * Context element that is registered under the supplied y_2 key and forwards each exception given
 * to handleException, with its coroutine context, to the stored callback.
 */
package com.sg.selsadex.zb.common.compose;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.y_2;

public final class ExceptionHandlerElement extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    final Function2 onException;

    public ExceptionHandlerElement(y_2 key, Function2 onException) {
        super(key);
        this.onException = onException;
    }

    @Override // kotlinx.coroutines.CoroutineExceptionHandler
    public final void handleException(CoroutineContext coroutineContext, Throwable throwable) {
        // The callback's result is ignored, so the handler only has side effects.
        onException.invoke(coroutineContext, throwable);
    }
}
