/*
 * Turns a click callback and a SeekForwardButtonState into a zero-argument action for a
 * seek-forward button. invoke() passes both to SeekForwardButtonKt$SeekForwardButton$2.a when the
 * selector is 0, or to the $5 variant for any other value, and returns whatever that call
 * produces.
 */
package androidx.media3.ui.compose.material3.buttons;

import androidx.media3.ui.compose.state.SeekForwardButtonState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class i_2 implements Function0 {
    // Selects which action invoke() runs.
    public final int a;
    public final Function1 b;
    public final SeekForwardButtonState c;

    public i_2(Function1 onClick, SeekForwardButtonState seekForwardButtonState, int selector) {
        this.a = selector;
        this.b = onClick;
        this.c = seekForwardButtonState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int selector = this.a;
        SeekForwardButtonState seekForwardButtonState = this.c;
        Function1 onClick = this.b;
        // Only 0 is matched; any other selector, such as 1 or 4, falls through to the $5 variant.
        switch (selector) {
            case 0:
                return SeekForwardButtonKt$SeekForwardButton$2.a(onClick, seekForwardButtonState);
            default:
                return SeekForwardButtonKt$SeekForwardButton$5.a(onClick, seekForwardButtonState);
        }
    }
}
