/*
 * Carries the arguments of one button composable so it can run later as a function of a Composer
 * and an int. The constructor stores a Player, a Modifier, two Function3 content slots,
 * IconButtonColors, a long, a Function1 callback, two int flag words and a selector. invoke()
 * forwards the nine stored values, then its two arguments, to one of nine composables chosen by
 * the selector: 0 mute, 1 and 2 next, 3 play-pause, 4 and 5 previous, 6 seek back, 7 seek forward,
 * and anything else shuffle.
 */
package androidx.media3.ui.compose.material3.buttons;

import androidx.compose.material3.IconButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.media3.common.Player;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class b_2 implements Function2 {
    // Selects which button composable invoke() calls.
    public final int a;
    public final Player b;
    public final Modifier c;
    public final Function3 d;
    public final Function3 e;
    public final IconButtonColors f;
    public final long g;
    public final Function1 h;
    public final int i;
    public final int j;

    public b_2(Player player, Modifier modifier, Function3 iconContent, Function3 labelContent, IconButtonColors colors, long color, Function1 onClick, int changedFlags, int defaultFlags, int selector) {
        this.a = selector;
        this.b = player;
        this.c = modifier;
        this.d = iconContent;
        this.e = labelContent;
        this.f = colors;
        this.g = color;
        this.h = onClick;
        this.i = changedFlags;
        this.j = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The default branch catches every unmatched value, so 8 and any out-of-range selector,
        // such as -1 or 20, calls ShuffleButtonKt.b.
        switch (this.a) {
            case 0:
                // The first argument must be a Composer and the second a non-null Integer;
                // otherwise the cast or the unboxing throws before the composable runs.
                return MuteButtonKt.a(this.b, this.c, this.d, this.e, this.f, this.g, this.h, this.i, this.j, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return NextButtonKt.a(this.b, this.c, this.d, this.e, this.f, this.g, this.h, this.i, this.j, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return NextButtonKt.b(this.b, this.c, this.d, this.e, this.f, this.g, this.h, this.i, this.j, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                return PlayPauseButtonKt.b(this.b, this.c, this.d, this.e, this.f, this.g, this.h, this.i, this.j, (Composer) obj, ((Integer) obj2).intValue());
            case 4:
                return PreviousButtonKt.a(this.b, this.c, this.d, this.e, this.f, this.g, this.h, this.i, this.j, (Composer) obj, ((Integer) obj2).intValue());
            case 5:
                return PreviousButtonKt.b(this.b, this.c, this.d, this.e, this.f, this.g, this.h, this.i, this.j, (Composer) obj, ((Integer) obj2).intValue());
            case 6:
                return SeekBackButtonKt.a(this.b, this.c, this.d, this.e, this.f, this.g, this.h, this.i, this.j, (Composer) obj, ((Integer) obj2).intValue());
            case 7:
                return SeekForwardButtonKt.a(this.b, this.c, this.d, this.e, this.f, this.g, this.h, this.i, this.j, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return ShuffleButtonKt.b(this.b, this.c, this.d, this.e, this.f, this.g, this.h, this.i, this.j, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
