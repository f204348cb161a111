/*
 * Defers one of two composable calls that each take a Player, a Modifier and two int flag words.
 * The constructor captures these values. invoke() then appends the Composer and int it receives,
 * and calls PlayerKt.a when the selector is 0 or ProgressSliderKt.a for any other selector.
 */
package androidx.media3.ui.compose.material3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.media3.common.Player;
import androidx.media3.ui.compose.material3.indicator.ProgressSliderKt;

import kotlin.jvm.functions.Function2;

public final class b_2 implements Function2 {
    // Selects which composable invoke() calls.
    public final int a;
    public final Player b;
    public final Modifier c;
    public final int d;
    public final int e;

    public b_2(Player player, Modifier modifier, int changedFlags, int defaultFlags, int selector) {
        this.a = selector;
        this.b = player;
        this.c = modifier;
        this.d = changedFlags;
        this.e = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.a) {
            case 0:
                Composer composer = (Composer) obj;
                // Both branches cast the first argument to Composer and unbox the second, so a
                // wrong type or a null second argument throws before either composable runs.
                int intValue = ((Integer) obj2).intValue();
                return PlayerKt.a(this.b, this.c, this.d, this.e, composer, intValue);
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return ProgressSliderKt.a(this.b, this.c, this.d, this.e, composer2, intValue2);
        }
    }
}
