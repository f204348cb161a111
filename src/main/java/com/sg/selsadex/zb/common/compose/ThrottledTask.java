/*
 * Function0 whose work is chosen by mode: mode 0 runs a click callback at most once per interval,
 * mode 1 passes the same values to ComposeViewUtilsKt.throttledClick, and any other mode calls
 * OperationKt.a. The untyped target and state fields are cast per mode, so the creator must pair a
 * Function0 and MutableLongState for modes 0 and 1, or a SlotTableEditor and OperationErrorContext
 * otherwise.
 */
package com.sg.selsadex.zb.common.compose;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.composer.gapbuffer.changelist.OperationErrorContext;
import androidx.compose.runtime.composer.linkbuffer.SlotTableEditor;
import androidx.compose.runtime.composer.linkbuffer.changelist.OperationKt;

import com.sg.selsadex.zb.vote.utils.ComposeViewUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ThrottledTask implements Function0 {
    public final int mode;
    public final long intervalMillis;
    public final Object target;
    public final Object state;

    public ThrottledTask(int mode, long intervalMillis, Object target, Object state) {
        this.mode = mode;
        this.intervalMillis = intervalMillis;
        this.target = target;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                invokeThrottled();
                return Unit.INSTANCE;
            case 1:
                return ComposeViewUtilsKt.throttledClick(this.intervalMillis, (Function0) this.target, (MutableLongState) this.state);
            default:
                return OperationKt.a(this.intervalMillis, (SlotTableEditor) this.target, (OperationErrorContext) this.state);
        }
    }

    // Runs the click only if the first one or if at least the interval has passed since the last run.
    private final void invokeThrottled() {
        Function0 onClick = (Function0) this.target;
        MutableLongState lastClickTime = (MutableLongState) this.state;
        long clickTime = System.currentTimeMillis();
        // A stored value of zero means no click has run yet, so the first click always runs
        // whatever the interval.
        if (lastClickTime.getLongValue() == 0) {
            onClick.invoke();
            lastClickTime.setLongValue(clickTime);
        } else {
            // With interval 500 and a last click at 1000, a click at 1300 is dropped (300 < 500)
            // and one at 1600 runs and stores 1600; a negative interval is clamped to 0, so every
            // click runs.
            if (clickTime - lastClickTime.getLongValue() >= Math.max(this.intervalMillis, 0L)) {
                onClick.invoke();
                lastClickTime.setLongValue(clickTime);
            }
        }
    }
}
