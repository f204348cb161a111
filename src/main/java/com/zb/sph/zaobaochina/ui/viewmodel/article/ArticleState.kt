/*
 * Immutable UI state for an article news list page: nullable init parameters and title, printed as
 * UIState.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.article

import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.ui.page.article.news.ArticleNewsListPageInitParams

data class ArticleState(
    val initialParams: ArticleNewsListPageInitParams?,
    val title: String?,
) : ViewModelMarker {

    override fun toString(): String =
        "UIState(initialParams=$initialParams, title=$title)"
}
