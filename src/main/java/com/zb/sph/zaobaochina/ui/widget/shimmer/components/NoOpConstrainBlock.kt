package com.zb.sph.zaobaochina.ui.widget.shimmer.components

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Adds no constraint: the child keeps the layout's default place (top start) and its own size.
 */
internal object NoOpConstrainBlock : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {}
}
