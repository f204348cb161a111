/*
 * Single shared constraint block for the logo that refers only to the parent ref it.g(), with
 * Dimension.percent(0.45f), Dimension.d() and 0.45f passed to c(). Because it holds no state,
 * PageContentViewBody passes it directly with no caching.
 */
package com.sg.selsadex.ui.guide

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import com.hjq.permissions.l_2

/**
 * Logo 约束
 */
internal object LogoConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        // 水平方向约束
        l_2.i(it, it.h(), 0f, 6).linkTo(it.g().b())
        it.i().linkTo(it.g().e())
        it.d().linkTo(it.g().a())
        it.l(
            Dimension.percent(0.45f)
        )
        it.j(
            Dimension.d()
        )
        it.c(it.g(), 0.45f)
    }
}
