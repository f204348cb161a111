/*
 * Holds an immutable snapshot of the article pager screen: an ordered list of article entries and
 * a map from document id to per-page state. A page is looked up by index by first finding its
 * document id in the list and then reading the map. Flags for TTS, bookmarking, loaded
 * recommendations and a fullscreen web custom view are kept alongside.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.article

import android.view.View
import android.webkit.WebChromeClient
import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo

data class ArticleUiState(
    val isInitialized: Boolean,
    val curPageIndex: Int?,
    val articleStorage: Map<String, ArticlePageState>,
    val articleInfoList: List<NewsArticleListInfo>,
    val isTTSPlaying: Boolean,
    val isCollected: Boolean,
    val hasCustomView: Boolean,
    val webCustomView: View?,
    val webCustomViewCallback: WebChromeClient.CustomViewCallback?,
    val isNewsRecommendLoaded: Map<String, Boolean>,
) : ViewModelMarker {
    fun getDocumentIdAt(index: Int): String? {
        // An index out of range returns null instead of throwing.
        return articleInfoList.getOrNull(index)?.documentId
    }

    fun getArticleAt(index: Int): ArticlePageState? {
        // Returns null when the index is out of range, when the entry has no document id, or when
        // the storage has no page for that id.
        val documentId = getDocumentIdAt(index) ?: return null
        return articleStorage[documentId]
    }

    override fun toString(): String {
        return "UiState(isInitialized=$isInitialized, curPageIndex=$curPageIndex, articleStorage=" +
            "$articleStorage, articleInfoList=$articleInfoList, isTTSPlaying=$isTTSPlaying" +
            ", isCollected=$isCollected, hasCustomView=$hasCustomView, webCustomView=" +
            "$webCustomView, webCustomViewCallback=$webCustomViewCallback, isNewsRecommendLoaded=" +
            "$isNewsRecommendLoaded)"
    }
}
