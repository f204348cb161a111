/*
 * No-argument callback that hands its stored target, cast to the helper's class, to one of four
 * static helpers. Selector 0 goes to CursorAnchorInfoController$startOrStopMonitoring$1, 1 to
 * InputMethodManagerImpl, 2 to LegacyTextInputMethodRequest and any other value to
 * TextLayoutState.
 */
package androidx.compose.foundation.text.input.internal;

import kotlin.jvm.functions.Function0;

public final class h implements Function0 {
    public final int selector;
    /**
     * Typed as Object so one class serves all four receivers; a target of the wrong class throws
     * ClassCastException only when invoked.
     */
    public final Object target;

    public h(Object object, int n) {
        this.selector = n;
        this.target = object;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            default: {
                return TextLayoutState.a((TextLayoutState)this.target);
            }
            case 2: {
                return LegacyTextInputMethodRequest.a((LegacyTextInputMethodRequest)this.target);
            }
            case 1: {
                return InputMethodManagerImpl.a((InputMethodManagerImpl)this.target);
            }
            case 0: 
        }
        return CursorAnchorInfoController$startOrStopMonitoring$1.g((CursorAnchorInfoController)this.target);
    }
}
