/*
 * A composable singleton function whose kind a, fixed at construction, picks one of three bodies.
 * p1 is cast to Composer and p2 is unboxed to int before the switch, so both conversions run for
 * every kind.
 */
package androidx.compose.runtime;

import kotlin.jvm.functions.Function2;

// Calls one of the composable singleton bodies, chosen by a.
public final class e implements Function2 {
    public final int a;

    public e(int kind) {
        a = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.a;
        Composer composer = (Composer) p1;
        int intValue = (Integer) p2;
        switch (kind) {
            case 0:
                return ComposableSingletons$CompositionKt.b(composer, intValue);
            case 1:
                return ComposableSingletons$CompositionKt.a(composer, intValue);
            // Kind 2 and every other value reach the RecomposerKt body.
            default:
                return ComposableSingletons$RecomposerKt.a(composer, intValue);
        }
    }
}
