package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.constraintlayout.compose.ConstrainScope

/**
 * 对齐父布局右上角的约束
 */
val NextArticleClearConstraints: (ConstrainScope) -> Unit = {
    it.top.linkTo(it.parent.top)
    it.end.linkTo(it.parent.end)
}
