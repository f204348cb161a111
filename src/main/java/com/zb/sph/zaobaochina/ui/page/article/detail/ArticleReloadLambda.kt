package com.zb.sph.zaobaochina.ui.page.article.detail

import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel

/**
 * Retry action of an article page's placeholders: kind 0 for the error state, 1 for the empty
 * state. Both request the article again; nothing happens without a view model or document id.
 */
class ArticleReloadLambda(
    val viewModel: ArticleDetailViewModel?,
    val documentId: String?,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (documentId != null) {
            viewModel?.requestArticleDetail(documentId)
        }
    }
}
