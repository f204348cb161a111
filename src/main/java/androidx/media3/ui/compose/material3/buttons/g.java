/*
 * Combines a click callback and a RepeatButtonState into a zero-argument action for a repeat
 * button. invoke() passes both to RepeatButtonKt$RepeatButton$2.a for selector 0, or to the $5
 * variant otherwise, and returns the result of that call.
 */
package androidx.media3.ui.compose.material3.buttons;

import androidx.media3.ui.compose.state.RepeatButtonState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class g implements Function0 {
    // Selects which action invoke() runs.
    public final int a;
    public final Function1 b;
    public final RepeatButtonState c;

    public g(Function1 onClick, RepeatButtonState repeatButtonState, int selector) {
        this.a = selector;
        this.b = onClick;
        this.c = repeatButtonState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int selector = this.a;
        RepeatButtonState repeatButtonState = this.c;
        Function1 onClick = this.b;
        // Only 0 picks the $2 variant; every other value, negative ones included, picks $5.
        switch (selector) {
            case 0:
                return RepeatButtonKt$RepeatButton$2.a(onClick, repeatButtonState);
            default:
                return RepeatButtonKt$RepeatButton$5.a(onClick, repeatButtonState);
        }
    }
}
