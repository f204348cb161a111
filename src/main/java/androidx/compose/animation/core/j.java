/*
 * A one-argument function that pairs the stored SeekableTransitionState with a Long argument. Tag
 * a picks one of two static targets.
 */
package androidx.compose.animation.core;

import kotlin.jvm.functions.Function1;

public final class j implements Function1 {
    public final int a;
    public final SeekableTransitionState b;

    public j(SeekableTransitionState seekableTransitionState, int i) {
        this.a = i;
        this.b = seekableTransitionState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                // A non-Long argument fails the cast, and a null one fails when it is unboxed. Any
                // tag other than 0 takes the second branch.
                return SeekableTransitionState.c(this.b, ((Long) obj).longValue());
            default:
                return SeekableTransitionState.b(this.b, ((Long) obj).longValue());
        }
    }
}
