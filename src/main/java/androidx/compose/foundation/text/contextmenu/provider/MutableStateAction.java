/*
 * Gives a Compose MutableState a no-argument Kotlin callback form, so one class can act as a
 * toggle, a reset or a getter for the state it holds. Writes go straight to the state, so Compose
 * code that reads it sees the new value. Branches that write return Unit.INSTANCE, and only the
 * reading branches return the state's value.
 */
package androidx.compose.foundation.text.contextmenu.provider;

import androidx.compose.runtime.MutableState;

import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * No-argument callback over a single MutableState. The selector, fixed at construction, picks the
 * action, and any value outside 1 to 17 reads the state as a VideoPlayState (0 was the text
 * context menu's own lambda, which the library brings).
 */
public final class MutableStateAction implements Function0 {
    /**
     * Final, so one instance always does the same thing: codes 5, 7 and 14 to 17 toggle, codes 1,
     * 2, 6, 8 to 11 and 13 write false, codes 4 and 12 write VideoPlayState.Idle, and code 3
     * returns the Boolean unchanged.
     */
    public final int selector;
    /**
     * Only reads cast the value. A toggle or code 3 on a state not holding a Boolean throws
     * ClassCastException, and so does the default branch on a state not holding a VideoPlayState.
     * Writes do no cast, so they accept any state.
     */
    public final MutableState state;

    public MutableStateAction(MutableState mutableState, int n) {
        this.selector = n;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        Boolean bl;
        switch (this.selector) {
            default: {
                // The checked cast runs here, so a mismatched value fails inside invoke rather
                // than at the caller; a null value passes the cast and is returned as null.
                return (VideoPlayState)this.state.getValue();
            }
            case 17: {
                MutableState mutableState = this.state;
                // Reads the value and then writes its negation: true becomes false, and a second
                // call restores true. A null value throws NullPointerException on unboxing, before
                // anything is written.
                mutableState.setValue(!((Boolean)mutableState.getValue()).booleanValue());
                return Unit.INSTANCE;
            }
            case 16: {
                MutableState mutableState = this.state;
                mutableState.setValue(!((Boolean)mutableState.getValue()).booleanValue());
                return Unit.INSTANCE;
            }
            case 15: {
                MutableState mutableState = this.state;
                mutableState.setValue(!((Boolean)mutableState.getValue()).booleanValue());
                return Unit.INSTANCE;
            }
            case 14: {
                MutableState mutableState = this.state;
                mutableState.setValue(!((Boolean)mutableState.getValue()).booleanValue());
                return Unit.INSTANCE;
            }
            case 13: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 12: {
                this.state.setValue(VideoPlayState.Idle);
                return Unit.INSTANCE;
            }
            case 11: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 10: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 9: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 8: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 7: {
                MutableState mutableState = this.state;
                mutableState.setValue(!((Boolean)mutableState.getValue()).booleanValue());
                return Unit.INSTANCE;
            }
            case 6: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 5: {
                MutableState mutableState = this.state;
                mutableState.setValue(!((Boolean)mutableState.getValue()).booleanValue());
                return Unit.INSTANCE;
            }
            case 4: {
                this.state.setValue(VideoPlayState.Idle);
                return Unit.INSTANCE;
            }
            case 3: {
                bl = (Boolean)this.state.getValue();
                // The result is discarded, but the call unboxes bl, so a null state throws
                // NullPointerException here instead of returning null.
                bl.booleanValue();
                return bl;
            }
            case 2: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 1: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
        }
    }
}
