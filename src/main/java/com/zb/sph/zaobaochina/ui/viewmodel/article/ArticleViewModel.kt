/*
 * Keeps the article screen's UIState, which starts with title, author and author card all null.
 * updateAuthor is the only thing that changes it, by passing the state through
 * ArticleAuthorCardMapper inside updateUiState.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.article

import com.zb.sph.zaobaochina.core.vm.UiStateViewModel
import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo

class ArticleViewModel: UiStateViewModel() {
    override val initialState: ViewModelMarker
        get() = UIState(
            initTitle = null,
            authorInfo = null,
            authorCardInfo = null
        )

    //***************************************************************************
    // region 更新作者信息
    //***************************************************************************

    fun updateAuthor(authorInfo: NewsAuthorInfo?) {
        // A null author leaves the state untouched, so any card shown before stays.
        if (authorInfo == null) {
            return
        }
        // The cast expects the current state to be a UIState; any other ViewModelMarker would
        // throw ClassCastException.
        updateUiState { ArticleAuthorCardMapper(authorInfo)(it as UIState) }
    }

    //***************************************************************************
    // endregion
    //***************************************************************************

}
