/*
 * Packages the arguments of a PlayerDefaults composable call into a two-argument function that can
 * run later with a Composer and an int. The constructor captures the defaults object, the player,
 * a boolean, two modifiers and two int flag words. invoke() passes every captured value, followed
 * by its own two arguments, to PlayerDefaults.c when the selector is 0, or to PlayerDefaults.b
 * otherwise.
 */
package androidx.media3.ui.compose.material3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.media3.common.Player;

import kotlin.jvm.functions.Function2;

public final class a_2 implements Function2 {
    // Selects which composable invoke() calls.
    public final int a;
    public final PlayerDefaults b;
    public final Player c;
    public final boolean d;
    public final Modifier e;
    public final Modifier f;
    public final int g;
    public final int h;

    public a_2(PlayerDefaults defaults, Player player, boolean showControls, Modifier modifier, Modifier controlsModifier, int changedFlags, int defaultFlags, int selector) {
        this.a = selector;
        this.b = defaults;
        this.c = player;
        this.d = showControls;
        this.e = modifier;
        this.f = controlsModifier;
        this.g = changedFlags;
        this.h = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Only 0 is matched, so any other selector, including 1, -1 or 7, takes the default
        // branch.
        switch (this.a) {
            case 0:
                Composer composer = (Composer) obj;
                // A null second argument throws NullPointerException while it is being unboxed,
                // before the PlayerDefaults call is made.
                int intValue = ((Integer) obj2).intValue();
                return PlayerDefaults.c(this.b, this.c, this.d, this.e, this.f, this.g, this.h, composer, intValue);
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return PlayerDefaults.b(this.b, this.c, this.d, this.e, this.f, this.g, this.h, composer2, intValue2);
        }
    }
}
