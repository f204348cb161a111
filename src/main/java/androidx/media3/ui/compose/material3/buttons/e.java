/*
 * Turns a click callback and a PlayPauseButtonState into a zero-argument action for a play-pause
 * button. invoke() passes both to PlayPauseButtonKt$PlayPauseButton$2.a when the selector is 0, or
 * to the $5 variant for any other value, and returns that call's result.
 */
package androidx.media3.ui.compose.material3.buttons;

import androidx.media3.ui.compose.state.PlayPauseButtonState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class e implements Function0 {
    // Selects which action invoke() runs.
    public final int a;
    public final Function1 b;
    public final PlayPauseButtonState c;

    public e(Function1 onClick, PlayPauseButtonState playPauseButtonState, int selector) {
        this.a = selector;
        this.b = onClick;
        this.c = playPauseButtonState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int selector = this.a;
        PlayPauseButtonState playPauseButtonState = this.c;
        Function1 onClick = this.b;
        // Only 0 is matched, so a selector of 1 or -3 both reach the $5 variant.
        switch (selector) {
            case 0:
                return PlayPauseButtonKt$PlayPauseButton$2.a(onClick, playPauseButtonState);
            default:
                return PlayPauseButtonKt$PlayPauseButton$5.a(onClick, playPauseButtonState);
        }
    }
}
