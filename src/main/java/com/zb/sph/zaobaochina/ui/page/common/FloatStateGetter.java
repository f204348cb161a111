/*
 * Reads the current float from a mutable Compose state each time it is invoked and returns it
 * boxed as a Float.
 */
package com.zb.sph.zaobaochina.ui.page.common;

import androidx.compose.runtime.MutableFloatState;

import kotlin.jvm.functions.Function0;

public final class FloatStateGetter implements Function0 {
    public final int kind;
    public final MutableFloatState state;

    public FloatStateGetter(MutableFloatState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        float floatValue;
        // Every kind reads the same state in the same way, so the result never depends on kind.
        switch (this.kind) {
            case 0:
                floatValue = this.state.getFloatValue();
                break;
            case 1:
                floatValue = this.state.getFloatValue();
                break;
            default:
                floatValue = this.state.getFloatValue();
                break;
        }
        return floatValue;
    }
}
