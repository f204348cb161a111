/*
 * Fills in the author for `ArticleViewModel` only when the current one lacks a name or photo. It
 * first prefers a passed author that has a name. Otherwise it gathers the authors of every card
 * and matches them against the current author by feed, name, id or code. If nothing matches, it
 * falls back to the page's initial title. With no such author and an empty list, the state is left
 * unchanged.
 */
package com.zb.sph.zaobaochina.ui.page.article.news

import com.zb.sph.zaobaochina.data.news.ExtraData
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.UIState

fun ArticleViewModel.updateAuthorFromNewsList(
    data: List<NewsCardInfo>?,
    author: NewsAuthorInfo?,
    extra: ExtraData?,
) {
    val authorInfo: NewsAuthorInfo? = (uiState.value as UIState).authorInfo
    // `authorInfo.photo` can be read without `?.` because a non-empty name already implies that
    // `authorInfo` is not null.
    val hasAuthorDetail = !authorInfo?.name.isNullOrEmpty() && !authorInfo.photo.isNullOrEmpty()
    if (hasAuthorDetail) {
        return
    }
    // 优先使用传入的作者
    val hasAuthor = !author?.name.isNullOrEmpty()
    if (hasAuthor) {
        updateAuthor(author)
        return
    }
    // 尝试从列表获取作者
    if (!data.isNullOrEmpty()) {
        val authors: ArrayList<NewsAuthorInfo> = arrayListOf()
        data.forEach {
            val item = it.item
            val newsAuthors =
                item?.articleData?.authors ?: listOf<NewsAuthorInfo>()
            authors.addAll(newsAuthors)
        }
        var find: NewsAuthorInfo? = null
        // The search ends at the first author, at or after a match, that has both a name and a
        // photo. That author need not match itself: given [A matches without a photo, B unrelated
        // with both], the result is B.
        val someAuthor = authors.find {
            // 按feed、name、id、code依次与当前作者匹配，记录最近一次匹配到的作者
            val id = it.id
            val code = it.code
            val feed = it.feed
            val name = it.name
            if ((!feed.isNullOrEmpty() && authorInfo?.feed == feed)
                || (!name.isNullOrEmpty() && authorInfo?.name == name)
                || (!id.isNullOrEmpty() && authorInfo?.id == id)
                || (!code.isNullOrEmpty() && authorInfo?.code == code)
            ) {
                find = it
            }
            // 匹配到作者后，取第一个有name和photo的作者
            find != null && !it.name.isNullOrEmpty() && !it.photo.isNullOrEmpty()
        }
        // If no author qualified, the last match is used, which may be null.
        val realAuthor = someAuthor ?: find
        updateAuthor(realAuthor)
        // When nothing matched, this second update replaces the first.
        if (find == null) {
            // 未匹配到作者时，使用页面标题和原来的code
            updateAuthor(
                authorInfo = NewsAuthorInfo(
                    name = (uiState.value as UIState).initTitle,
                    code = authorInfo?.code,
                ),
            )
        }
    }
}
