/*
 * A no-argument function whose tag a selects which forwarding call invoke makes with the stored
 * object b.
 */
package androidx.compose.animation.core;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.d0;

public final class g implements Function0 {
    public final int a;
    public final Object b;

    public g(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Tag 0 casts b to d0. Any other tag casts it to SeekableTransitionState, so a tag and
        // object that don't match throw ClassCastException.
        switch (this.a) {
            case 0:
                return InfiniteTransition$run$1$1.h((d0) this.b);
            default:
                return SeekableTransitionState.a((SeekableTransitionState) this.b);
        }
    }
}
