/*
 * Supplies the ConstraintLayout constraints for the previous-article title. The title is placed
 * below preView with its start on the parent's start. Its end goes to the divider when a next
 * article exists, or to the parent's end otherwise.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo

class PreviousTitleConstraints(
    private val preView: ConstrainedLayoutReference,
    private val preNextArticle: Pair<NewsArticleListInfo?, NewsArticleListInfo?>,
    private val dividerView: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(preView.bottom)
        scope.start.linkTo(scope.parent.start)
        // For example, a pair (prev, null) spans to the parent's end, while (prev, next) stops at
        // the divider's start.
        if (preNextArticle.second != null) {
            scope.end.linkTo(dividerView.start)
        } else {
            scope.end.linkTo(scope.parent.end)
        }
        // fillToConstraints makes the width exactly the span between the start and end links
        // chosen above.
        scope.width = Dimension.fillToConstraints
    }
}
