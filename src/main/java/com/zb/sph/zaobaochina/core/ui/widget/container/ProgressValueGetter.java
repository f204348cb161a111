/*
 * Exposes a state's float value as a Function0 result, boxed on return.
 */
package com.zb.sph.zaobaochina.core.ui.widget.container;

import com.airbnb.lottie.compose.b_2;
import com.airbnb.lottie.compose.e;
import com.airbnb.lottie.compose.i_2;

import kotlin.jvm.functions.Function0;

public final class ProgressValueGetter implements Function0 {
    public final int caseIndex;
    public final i_2 progressState;

    /**
     * The argument is stored in a field typed i_2 and cast to e on each read, so an object that is
     * not an e fails at invoke rather than here.
     */
    public ProgressValueGetter(b_2 animationState, int i) {
        this.caseIndex = i;
        this.progressState = animationState;
    }

    @Override
    public final Object invoke() {
        float floatValue;
        // All three cases read the same value, so caseIndex never changes the result.
        switch (this.caseIndex) {
            case 0:
                floatValue = ((Number) ((e) this.progressState).getValue()).floatValue();
                break;
            case 1:
                floatValue = ((Number) ((e) this.progressState).getValue()).floatValue();
                break;
            default:
                floatValue = ((Number) ((e) this.progressState).getValue()).floatValue();
                break;
        }
        return floatValue;
    }
}
