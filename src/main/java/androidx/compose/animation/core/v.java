/*
 * Computes a VectorizedAnimationSpec's velocity at the end of its run by asking for the velocity
 * at the time its own getDurationNanos returns for the same start, target and initial velocity
 * vectors.
 */
package androidx.compose.animation.core;

public abstract class v {
    public static AnimationVector a(VectorizedAnimationSpec vectorizedAnimationSpec, AnimationVector animationVector, AnimationVector animationVector2, AnimationVector animationVector3) {
        return vectorizedAnimationSpec.getVelocityFromNanos(vectorizedAnimationSpec.getDurationNanos(animationVector, animationVector2, animationVector3), animationVector, animationVector2, animationVector3);
    }

    /**
     * Returns exactly what a returns for the same arguments.
     */
    public static AnimationVector b(VectorizedAnimationSpec vectorizedAnimationSpec, AnimationVector animationVector, AnimationVector animationVector2, AnimationVector animationVector3) {
        return a(vectorizedAnimationSpec, animationVector, animationVector2, animationVector3);
    }
}
