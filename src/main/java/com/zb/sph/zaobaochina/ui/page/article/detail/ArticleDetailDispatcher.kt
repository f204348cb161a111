/*
 * Maps one untyped argument to an ArticleDetailViewModel call chosen by kind. Kind 0 ignores the
 * argument and returns Unit, while the other kinds cast it to ArticleUiState and return the view
 * model's result.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleUiState

class ArticleDetailDispatcher(
    private val viewModel: ArticleDetailViewModel,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(front: Any?): Any? {
        return when (kind) {
            0 -> {
                viewModel.onContainerReleased()
                Unit
            }
            1 -> viewModel.toggleBookmark(front as ArticleUiState)
            else -> viewModel.reduceUiState(front as ArticleUiState)
        }
    }
}
