/*
 * Binds a click callback and a PreviousButtonState into a zero-argument action for a previous
 * button. invoke() passes both to PreviousButtonKt$PreviousButton$4.a when the selector is 0, or
 * to the $8 variant otherwise, and returns whatever that call returns.
 */
package androidx.media3.ui.compose.material3.buttons;

import androidx.media3.ui.compose.state.PreviousButtonState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class f implements Function0 {
    // Selects which action invoke() runs.
    public final int a;
    public final Function1 b;
    public final PreviousButtonState c;

    public f(Function1 onClick, PreviousButtonState previousButtonState, int selector) {
        this.a = selector;
        this.b = onClick;
        this.c = previousButtonState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int selector = this.a;
        PreviousButtonState previousButtonState = this.c;
        Function1 onClick = this.b;
        // Any selector other than 0, for example 1 or 9, calls the $8 variant.
        switch (selector) {
            case 0:
                return PreviousButtonKt$PreviousButton$4.a(onClick, previousButtonState);
            default:
                return PreviousButtonKt$PreviousButton$8.a(onClick, previousButtonState);
        }
    }
}
