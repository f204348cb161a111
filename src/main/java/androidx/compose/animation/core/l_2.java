/*
 * A no-argument function that binds an AnimationState to one of two SuspendAnimationKt methods,
 * picked by tag a.
 */
package androidx.compose.animation.core;

import kotlin.jvm.functions.Function0;

public final class l_2 implements Function0 {
    public final int a;
    public final AnimationState b;

    /**
     * Unlike the sibling classes, this constructor takes the tag first.
     */
    public l_2(int i, AnimationState animationState) {
        this.a = i;
        this.b = animationState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return SuspendAnimationKt.d(this.b);
            default:
                return SuspendAnimationKt.j(this.b);
        }
    }
}
