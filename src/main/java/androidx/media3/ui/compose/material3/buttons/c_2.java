/*
 * Wraps one of three zero-argument actions and passes the two captured objects to a helper chosen
 * by the selector. Selectors 0 and 1 cast those objects to a Function1 and a MuteButtonState for
 * the two mute-button helpers. Any other selector casts them to a List and a PlaybackSpeedState
 * for the playback-speed helper, so the stored objects must match the selector.
 */
package androidx.media3.ui.compose.material3.buttons;

import androidx.media3.ui.compose.state.MuteButtonState;
import androidx.media3.ui.compose.state.PlaybackSpeedState;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class c_2 implements Function0 {
    // Selects which action invoke() runs.
    public final int a;
    public final Object b;
    public final Object c;

    public c_2(Object action, Object state, int selector) {
        this.a = selector;
        this.b = action;
        this.c = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int selector = this.a;
        Object state = this.c;
        Object action = this.b;
        switch (selector) {
            case 0:
                return MuteButtonKt$MuteButton$2.a((Function1) action, (MuteButtonState) state);
            case 1:
                return MuteButtonKt$MuteButton$5.a((Function1) action, (MuteButtonState) state);
            default:
                return PlaybackSpeedButtonKt$PlaybackSpeedToggleButton$1.a((List) action, (PlaybackSpeedState) state);
        }
    }
}
