/*
 * Reads a Compose State on each invoke, with the mode choosing what is returned. Mode 1 returns
 * the current AsyncImagePainter.State as is, and other modes return the value as a Boolean.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class ImageStateCheck implements Function0 {
    public final int mode;
    public final State state;

    public ImageStateCheck(int i, State state) {
        this.mode = i;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // Mode 0 reports whether the current value is an AsyncImagePainter.State.Success.
                return Boolean.valueOf(((coil3.compose.AsyncImagePainter.State) this.state.getValue()) instanceof coil3.compose.AsyncImagePainter.State.Success);
            case 1:
                // Returns the painter state itself, so callers can tell loading, error and success
                // apart.
                return (coil3.compose.AsyncImagePainter.State) this.state.getValue();
            default:
                // The default mode expects a State holding a Boolean; any other value throws
                // ClassCastException.
                Boolean bool = (Boolean) this.state.getValue();
                bool.booleanValue();
                return bool;
        }
    }
}
