/*
 * Combines a click callback and a ShuffleButtonState into a zero-argument action for a shuffle
 * button. invoke() passes both to ShuffleButtonKt$ShuffleButton$2.a for selector 0, or to the $5
 * variant otherwise, and returns the result of that call.
 */
package androidx.media3.ui.compose.material3.buttons;

import androidx.media3.ui.compose.state.ShuffleButtonState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class j implements Function0 {
    // Selects which action invoke() runs.
    public final int a;
    public final Function1 b;
    public final ShuffleButtonState c;

    public j(Function1 onClick, ShuffleButtonState shuffleButtonState, int selector) {
        this.a = selector;
        this.b = onClick;
        this.c = shuffleButtonState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int selector = this.a;
        ShuffleButtonState shuffleButtonState = this.c;
        Function1 onClick = this.b;
        // Every selector except 0, including negative values, reaches the $5 variant.
        switch (selector) {
            case 0:
                return ShuffleButtonKt$ShuffleButton$2.a(onClick, shuffleButtonState);
            default:
                return ShuffleButtonKt$ShuffleButton$5.a(onClick, shuffleButtonState);
        }
    }
}
