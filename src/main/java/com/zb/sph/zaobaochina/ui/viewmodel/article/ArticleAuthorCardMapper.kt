/*
 * Turns an author record into screen state. Each mapper builds a card with the "AuthorProfile"
 * layout type, a new random UUID as its hash, and the author's name or an empty string. It then
 * returns a state holding both the author and the card. Both mappers are functions from an old
 * state to a new one.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.article

import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.NewsItemInfo

import java.util.UUID

class ArticleAuthorCardMapper(
    val authorInfo: NewsAuthorInfo,
) : Function1<UIState, UIState> {
    override fun invoke(uiState: UIState): UIState {
        // authorInfo is non-null here, so let always runs, and the card's name is empty only when
        // the author has no name.
        val authorCardInfo = authorInfo.let {
            NewsCardInfo(
                cardHash = UUID.randomUUID().toString(),
                nameOld = it.name ?: "",
                layoutTypeNew = "AuthorProfile",
                item = NewsItemInfo(author = it)
            )
        }
        // copy keeps every other field of the old state, such as initTitle.
        return uiState.copy(
            authorInfo = authorInfo,
            authorCardInfo = authorCardInfo
        )
    }
}

/**
 * 根据作者信息生成新的作者卡片状态
 */
class AuthorProfileCardMapper(
    val authorInfo: NewsAuthorInfo?,
) : Function1<AuthorUiState, AuthorUiState> {
    override fun invoke(uiState: AuthorUiState): AuthorUiState {
        val authorCardInfo = NewsCardInfo(
            cardHash = UUID.randomUUID().toString(),
            nameOld = authorInfo?.name ?: "",
            layoutTypeNew = "AuthorProfile",
            item = NewsItemInfo(author = authorInfo)
        )
        // Nothing in the incoming state is read, and a null author still yields a card with an
        // empty name.
        return AuthorUiState(authorInfo, authorCardInfo)
    }
}
