/*
 * Acts as a coroutine CoroutineExceptionHandler and hands each uncaught exception, together with
 * the context it was raised in, to the supplied two-argument callback.
 */
package com.zb.sph.zaobaochina.app.handler;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineExceptionLogger extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    final Function2 onException;

    /**
     * The key given to super sets the context slot this element occupies. Passing
     * CoroutineExceptionHandler.Key lets coroutine builders find it as the handler.
     */
    public CoroutineExceptionLogger(CoroutineExceptionHandler.Key key, Function2 onException) {
        super(key);
        this.onException = onException;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        onException.invoke(context,exception);
    }
}
