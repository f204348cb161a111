/*
 * A callback that stores its argument in a MutableState. Types 0, 1 and 2 cast the argument to
 * IntSize, and any other type casts it to Integer. An argument of the wrong kind throws
 * ClassCastException before the state changes.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.IntSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StateSetterAction implements Function1 {
    public final int type;
    public final MutableState state;

    public StateSetterAction(MutableState mutableState, int type) {
        this.type = type;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                this.state.setValue((IntSize) obj);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue((IntSize) obj);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue((IntSize) obj);
                return Unit.INSTANCE;
            default:
                // Every type other than 0, 1 and 2 lands here, so the state must accept an
                // Integer.
                Integer value = (Integer) obj;
                this.state.setValue(value);
                return Unit.INSTANCE;
        }
    }
}
