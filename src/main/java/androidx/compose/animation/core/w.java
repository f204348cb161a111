/*
 * Helpers for duration-based vectorized specs: a converts millisecond delay plus duration to
 * nanoseconds, c takes the end velocity from v.a, and d takes its answer from x.a.
 */
package androidx.compose.animation.core;

public abstract class w {
    // total duration including the delay, in nanoseconds
    public static long a(VectorizedDurationBasedAnimationSpec spec, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        int delayMillis = spec.getDelayMillis();
        // For example, duration 300 ms with delay 50 ms gives (300 + 50) * 1,000,000 = 350,000,000
        // ns.
        return (spec.getDurationMillis() + delayMillis) * 1000000L;
    }

    public static long b(VectorizedDurationBasedAnimationSpec spec, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        return a(spec, initialValue, targetValue, initialVelocity);
    }

    public static AnimationVector c(VectorizedDurationBasedAnimationSpec spec, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        return v.a(spec, initialValue, targetValue, initialVelocity);
    }

    /**
     * x.a returns false for any spec, so this does too.
     */
    public static boolean d(VectorizedDurationBasedAnimationSpec spec) {
        return x.a(spec);
    }
}
