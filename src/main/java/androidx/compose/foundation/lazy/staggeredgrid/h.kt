/*
 * Applies the staggered grid item animation to a modifier from a static entry point. A bitmask
 * chooses which of the three specs fall back to a stiffness-400 spring, and the call runs inside
 * the supplied LazyStaggeredGridItemScope, where animateItem is resolved.
 */
package androidx.compose.foundation.lazy.staggeredgrid

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset

public abstract class h {
    public companion object {
        // 带默认参数的 animateItem 桥接：defaultsMask 中置位的参数改用默认弹簧动画
        @JvmStatic
        public fun animateItem(
            scope: LazyStaggeredGridItemScope,
            modifier: Modifier,
            fadeInSpec: FiniteAnimationSpec<Float>?,
            placementSpec: FiniteAnimationSpec<IntOffset>?,
            fadeOutSpec: FiniteAnimationSpec<Float>?,
            defaultsMask: Int,
            superCallMarker: Any?
        ): Modifier {
            // A non-null marker throws at once, before any default spec is created.
            if (superCallMarker != null) {
                throw UnsupportedOperationException("Super calls with default arguments not supported in this target, function: animateItem")
            }
            return with(scope) {
                // Example: with defaultsMask 2, only placement gets the default spring and its
                // IntOffset visibility threshold, while fadeInSpec and fadeOutSpec pass through
                // unchanged, including when they are null.
                modifier.animateItem(
                    if ((defaultsMask and 1) != 0) spring<Float>(stiffness = 400f) else fadeInSpec,
                    if ((defaultsMask and 2) != 0) spring(stiffness = 400f, visibilityThreshold = IntOffset.VisibilityThreshold) else placementSpec,
                    if ((defaultsMask and 4) != 0) spring<Float>(stiffness = 400f) else fadeOutSpec
                )
            }
        }
    }
}
