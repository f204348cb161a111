package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo

/**
 * 下一篇下方视图的约束，有下一篇时位于分割线右侧
 */
class NextTitleConstraints(
    private val nextView: ConstrainedLayoutReference,
    private val preNextArticle: Pair<NewsArticleListInfo?, NewsArticleListInfo?>,
    private val dividerView: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(dividerConstraint: ConstrainScope) {
        dividerConstraint.apply {
            top.linkTo(nextView.bottom)
            // With a previous article, the view starts at the divider's end. Without one, it spans
            // from the parent start. Either way it ends at the parent end and fills that width.
            if (preNextArticle.first != null) {
                start.linkTo(dividerView.end)
            } else {
                start.linkTo(parent.start)
            }
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        }
    }
}
