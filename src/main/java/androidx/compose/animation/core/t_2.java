/*
 * A one-argument function that receives a DisposableEffectScope and forwards it, together with the
 * stored Transition, to one of two TransitionKt methods chosen by tag a.
 */
package androidx.compose.animation.core;

import androidx.compose.runtime.DisposableEffectScope;

import kotlin.jvm.functions.Function1;

public final class t_2 implements Function1 {
    public final int a;
    public final Transition b;

    public t_2(Transition transition, int i) {
        this.a = i;
        this.b = transition;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Tag 0 picks the first target and any other value the second. The argument is cast, so
        // one that is not a DisposableEffectScope throws.
        switch (this.a) {
            case 0:
                return TransitionKt.e(this.b, (DisposableEffectScope) obj);
            default:
                return TransitionKt.g(this.b, (DisposableEffectScope) obj);
        }
    }
}
