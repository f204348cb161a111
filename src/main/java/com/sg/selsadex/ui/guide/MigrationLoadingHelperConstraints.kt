/*
 * PageContentViewBody passes this block through scope.b to the spinner-and-text chain, and it
 * links c() and a() to anchors of b().
 */
package com.sg.selsadex.ui.guide

import androidx.constraintlayout.compose.HorizontalChainScope

/**
 * 辅助标记 约束
 */
internal object MigrationLoadingHelperConstraints : Function1<HorizontalChainScope, Unit> {
    override fun invoke(it: HorizontalChainScope) {
        it.c().linkTo(it.b().d())
        it.a().linkTo(it.b().b())
    }
}
