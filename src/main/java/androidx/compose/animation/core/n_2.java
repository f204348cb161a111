/*
 * A one-argument function whose b holds either a Function2 or a Function1. Tag a decides how b and
 * the argument are cast.
 */
package androidx.compose.animation.core;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class n_2 implements Function1 {
    public final int a;
    public final Function b;

    public n_2(Function function, int i) {
        this.a = i;
        this.b = function;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return SuspendAnimationKt.h((Function2) this.b, (AnimationScope) obj);
            default:
                return SuspendAnimationKt.e((Function1) this.b, (Long) obj);
        }
    }
}
