/*
 * Finite-spec helpers: a and c return false for any spec, and b delegates the end-velocity lookup
 * to v.a.
 */
package androidx.compose.animation.core;

public abstract class x {
    public static boolean a(VectorizedFiniteAnimationSpec spec) {
        return false;
    }

    public static AnimationVector b(VectorizedFiniteAnimationSpec spec, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        return v.a(spec, initialValue, targetValue, initialVelocity);
    }

    public static boolean c(VectorizedFiniteAnimationSpec spec) {
        return a(spec);
    }
}
