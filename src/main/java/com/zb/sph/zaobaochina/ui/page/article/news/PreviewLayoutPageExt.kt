/*
 * Updates the preview author state only when the current author lacks a name or photo, and only
 * from a passed author with a non-empty name.
 */
package com.zb.sph.zaobaochina.ui.page.article.news

import com.zb.sph.zaobaochina.data.news.ExtraData
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.AuthorProfileCardMapper
import com.zb.sph.zaobaochina.ui.viewmodel.article.AuthorUiState
import com.zb.sph.zaobaochina.ui.viewmodel.article.AuthorStateViewModel

fun AuthorStateViewModel.updatePreviewAuthor(
    data: List<NewsCardInfo>?,
    author: NewsAuthorInfo?,
    extra: ExtraData?,
) {
    val authorInfo: NewsAuthorInfo? = (uiState.value as AuthorUiState).authorInfo
    val hasAuthorDetail = !authorInfo?.name.isNullOrEmpty() && !authorInfo.photo.isNullOrEmpty()
    if (hasAuthorDetail) {
        return
    }
    // 当前作者信息不完整时，使用传入的作者更新
    if (author != null && !author.name.isNullOrEmpty()) {
        // The mapper is built from the passed author and then applied to the current state; that
        // state must be an `AuthorUiState`.
        updateUiState { AuthorProfileCardMapper(author)(it as AuthorUiState) }
    }
}
