/*
 * Constraint block for the migration spinner. It links its l_2 anchor to migrationView.d(), and
 * PageContentViewBody passes the text ref as migrationView. Size comes from localDimens.spaceHuge.
 */
package com.sg.selsadex.ui.guide

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.hjq.permissions.l_2
import com.sg.selsadex.ui.theme.Dimens

/**
 * 数据迁移加载指示 约束
 */
internal class MigrationSpinnerConstraints(
    private val migrationView: ConstrainedLayoutReference,
    private val localDimens: Dimens,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        l_2.i(it, it.h(), 0f, 6).linkTo(migrationView.d())
        it.i().linkTo(it.g().e())
        it.d().linkTo(it.g().a())
        it.l(
            Dimension.g(localDimens.spaceHuge)
        )
        // H,1:1 keeps the height equal to the width, so the box is square.
        it.j(
            Dimension.ratio("H,1:1")
        )
        // This is the same 0.65f that MigrationTextConstraints passes to c(), so both members of
        // the chain get matching calls.
        it.c(it.g(), 0.65f)
    }
}
