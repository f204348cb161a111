/*
 * Draws the three plain colored boxes of a news-rank shimmer placeholder inside a ConstraintLayout
 * scope, chained so the second box hangs off the first and the third off the second. Each pass
 * resets the scope, recreates the references and reports helper changes through the supplied
 * callback.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.widget.shimmer.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.compose.ConstraintLayoutScope
import dimens.Dimens

class ShimmerNewsRankItemViewContentBoxes(
    private val shimmerImgBgColor: Color,
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val localDimens: Dimens,
    private val onHelpersChanged: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Written on every composition, so anything reading this shared state sees that the
        // content recomposed.
        contentTracker.value = Unit
        // Remember the helpers state so changes made during this composition can be detected.
        val helpersHashCode = scope.helpersHashCode
        // Cleared before createRefs so references are handed out anew, in the same order, on each
        // pass.
        scope.reset()

        val (boxRef1, boxRef2, tempRef) = scope.createRefs()

        // Remembered per key, so constraint objects are rebuilt only when the dimens or their
        // anchor reference change.
        val boxRef1Constraints = remember(localDimens) {
            ShimmerSquareConstraints(localDimens)
        }
        Box(
            modifier = with(scope) {
                Modifier.constrainAs(boxRef1, boxRef1Constraints)
            }.background(shimmerImgBgColor)
        )

        val boxRef2Constraints =
            remember(boxRef1, localDimens) {
                ShimmerTextLineConstraints(boxRef1, localDimens)
            }
        Box(
            modifier = with(scope) {
                Modifier.constrainAs(boxRef2, boxRef2Constraints)
            }.background(shimmerImgBgColor)
        )

        val tempRefConstraints =
            remember(boxRef2, localDimens) {
                FirstLineConstraints(boxRef2, localDimens)
            }
        Box(
            modifier = with(scope) {
                Modifier.constrainAs(tempRef, tempRefConstraints)
            }.background(shimmerImgBgColor)
        )

        // If building constraints changed the scope's helpers, the callback runs via SideEffect
        // after this composition is applied.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }

}
