/*
 * Stateless singleton that sizes a constrained element to its parent's full width and height.
 * Because it is an object, one instance serves every caller.
 */
package com.zb.sph.zaobaochina.ui.widget.guide_view

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object MatchParentConstraints : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            // 设置大小为 parent 的大小
            width = Dimension.matchParent
            height = Dimension.matchParent
        }
    }

}
