/*
 * Acts as a coroutine CoroutineExceptionHandler by delegating each uncaught exception and its
 * failing coroutine's context to a caller-supplied two-argument function.
 */
package com.zb.sph.zaobaochina.app.handler;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineExceptionReporter extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    final Function2 onException;

    public CoroutineExceptionReporter(CoroutineExceptionHandler.Key key, Function2 onException) {
        super(key);
        this.onException = onException;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        // Whatever the callback returns is discarded. If the callback itself throws, that
        // exception escapes from handleException.
        onException.invoke(context,exception);
    }
}
