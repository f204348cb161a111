package com.zb.sph.zaobaochina.ui.page.article.news

import com.zb.sph.zaobaochina.data.news.ExtraData
import com.zb.sph.zaobaochina.data.news.list.KeywordInfo
import com.zb.sph.zaobaochina.data.news.list.LinkInfoType
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleSearchViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleState

/**
 * Called with each loaded page of the article news list: while the page has no title yet, the
 * title is taken from the loaded articles (the section for byline links, a keyword otherwise) and
 * tracked; otherwise the initial title is tracked.
 */
fun ArticleSearchViewModel.updateTitleFromNewsList(
    list: List<NewsCardInfo>?,
    author: NewsAuthorInfo?,
    extra: ExtraData?,
) {
    val uiState = uiState.value as ArticleState
    val initialParams = uiState.initialParams
    if (uiState.title.isNullOrEmpty() && !list.isNullOrEmpty()) {
        // A name match counts only when the initial title is non-empty. A targetUrl match may
        // equal either the code or the feed.
        if (initialParams?.linkInfo?.targetType == LinkInfoType.Byline.value) {
            val targetSectionInfo: NewsCardInfo? = list.find { item ->
                val section = item.item?.articleData?.section
                section != null && !section.name.isNullOrEmpty() &&
                    (!initialParams?.title.isNullOrEmpty() && initialParams?.linkInfo?.targetName == section.name ||
                        !initialParams?.linkInfo?.targetUrl.isNullOrEmpty() &&
                        (initialParams?.linkInfo?.targetUrl == section.code || initialParams?.linkInfo?.targetUrl == section.feed))
            }
            val sectionName = targetSectionInfo?.item?.articleData?.section?.name
            // The title is set and tracked even when no section matched.
            updateUiState { (it as ArticleState).copy(title = sectionName) }
            trackSearchKeywords(sectionName, initialParams?.linkInfo?.targetUrl)
        } else {
            var keywordInfo: KeywordInfo? = null
            // The first article with a matching keyword wins.
            for (item in list) {
                val result = item.item?.articleData?.keywords?.find { keyword ->
                    !keyword.name.isNullOrEmpty() &&
                        (!initialParams?.title.isNullOrEmpty() && initialParams?.linkInfo?.targetName == keyword.name ||
                            !initialParams?.linkInfo?.targetUrl.isNullOrEmpty() &&
                            (initialParams?.linkInfo?.targetUrl == keyword.code || initialParams?.linkInfo?.targetUrl == keyword.feed))
                }
                if (result != null) {
                    keywordInfo = result
                    break
                }
            }
            val keywordName = keywordInfo?.name
            if (keywordName != null) {
                updateUiState { (it as ArticleState).copy(title = keywordName) }
                trackSearchKeywords(keywordName, initialParams?.linkInfo?.targetUrl)
            }
        }
    } else {
        trackSearchKeywords(initialParams?.title, initialParams?.linkInfo?.targetUrl)
    }
}
