/*
 * Process-wide toast channel. One lazily created instance owns a mutable shared flow. Producers
 * write to it through emit or tryEmit, and consumers collect a read-only view of the same flow
 * through the static getMessageFlow.
 */
package com.sg.selsadex.zb.theme.ui.toast;

import coil3.util.v;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.l0_2;
import kotlinx.coroutines.flow.n0_2;
import kotlinx.coroutines.flow.q0_2;
import kotlinx.coroutines.flow.u0_2;

public final class ToastMessageBus {

    public static final int $stable = 8;
    public static final ToastFlowKt Companion = new ToastFlowKt();
    private static final Lazy<ToastMessageBus> instanceDelegate = LazyKt.lazy(new v(29));

    /**
     * Reads the lazy value while the class initialises, which needs instanceDelegate to be
     * assigned first. Static fields initialise in declaration order, so moving this line above it
     * would break.
     */
    private static final q0_2 messageFlow = ((ToastMessageBus) getInstanceLazy().getValue()).readOnlyMessageFlow;

    private final l0_2 mutableMessageFlow = u0_2.b(1, 0, null, 6);

    /**
     * Wraps the mutable flow so that holders can collect but not emit. It must stay below
     * mutableMessageFlow because instance fields initialise in order.
     */
    private final q0_2 readOnlyMessageFlow = new n0_2(this.mutableMessageFlow);

    public static final Lazy getInstanceLazy() {
        return instanceDelegate;
    }

    public static final q0_2 getMessageFlow() {
        return messageFlow;
    }

    public final Object emit(ToastItem toastItem, Continuation continuation) {
        Object objEmit = this.mutableMessageFlow.emit(toastItem, continuation);
        return objEmit == CoroutineSingletons.COROUTINE_SUSPENDED ? objEmit : Unit.INSTANCE;
    }

    public final boolean tryEmit(ToastMessage message) {
        return this.mutableMessageFlow.f(message);
    }
}
