/*
 * Top-level helpers that post toast items into the shared ToastMessageBus. One suspends until the
 * flow accepts the item, and the other tries once without suspending and ignores the boolean
 * result.
 */
package com.sg.selsadex.zb.theme.ui.toast;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ToastFlowKt {
    public static final Object emitMessage(ToastItem toastItem, Continuation continuation) {
        Object objEmit = ((ToastMessageBus) ToastMessageBus.getInstanceLazy().getValue()).emit(toastItem, continuation);
        // If emit suspends, the coroutine marker goes back to the caller; otherwise completion is
        // reported as Unit.
        return objEmit == CoroutineSingletons.COROUTINE_SUSPENDED ? objEmit : Unit.INSTANCE;
    }

    public static final void tryEmitMessage(ToastMessage toastMessage) {
        ((ToastMessageBus) ToastMessageBus.getInstanceLazy().getValue()).tryEmit(toastMessage);
    }
}
