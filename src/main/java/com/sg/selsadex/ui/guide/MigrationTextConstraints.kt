/*
 * Constraint block for the migration text. Outside edit mode it.h() follows the spinner ref, and
 * in edit mode it follows the parent. Every other link targets the parent ref it.g().
 */
package com.sg.selsadex.ui.guide

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * 数据迁移提示 约束
 */
internal class MigrationTextConstraints(
    private val indicatorView: ConstrainedLayoutReference,
    private val isInEditMode: Boolean,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        when (isInEditMode) {
            false -> {
                // indicatorView is the spinner ref, and MigrationSpinnerConstraints links back to
                // this text's d(), so the two refs point at each other.
                it.h().linkTo(indicatorView.b())
            }

            true -> {
                // 预览模式下没有加载指示，起始边对齐父布局
                it.h().linkTo(it.g().d())
            }

        }
        it.e().linkTo(it.g().b())
        it.i().linkTo(it.g().e())
        it.d().linkTo(it.g().a())
        it.l(
            Dimension.d()
        )
        it.j(
            Dimension.d()
        )
        // The 0.65f matches the spinner's c() call.
        it.c(it.g(), 0.65f)
    }
}
