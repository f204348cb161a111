/*
 * Binds a click callback and a SeekBackButtonState into a zero-argument action for a seek-back
 * button. invoke() passes both to SeekBackButtonKt$SeekBackButton$2.a when the selector is 0, or
 * to the $5 variant for any other value, and returns that call's result.
 */
package androidx.media3.ui.compose.material3.buttons;

import androidx.media3.ui.compose.state.SeekBackButtonState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class h implements Function0 {
    // Selects which action invoke() runs.
    public final int a;
    public final Function1 b;
    public final SeekBackButtonState c;

    public h(Function1 onClick, SeekBackButtonState seekBackButtonState, int selector) {
        this.a = selector;
        this.b = onClick;
        this.c = seekBackButtonState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int selector = this.a;
        SeekBackButtonState seekBackButtonState = this.c;
        Function1 onClick = this.b;
        // A selector of 1, 2 or -1 each reaches the $5 variant, because only 0 is matched.
        switch (selector) {
            case 0:
                return SeekBackButtonKt$SeekBackButton$2.a(onClick, seekBackButtonState);
            default:
                return SeekBackButtonKt$SeekBackButton$5.a(onClick, seekBackButtonState);
        }
    }
}
