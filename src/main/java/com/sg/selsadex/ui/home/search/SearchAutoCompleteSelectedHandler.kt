/*
 * Handles a chosen autocomplete suggestion by hiding the keyboard and, when the suggestion has a
 * documentId, opening the news detail with a one-item article list built from that id and
 * headline. A null suggestion or a null id opens nothing, but the headline is logged in every
 * case.
 */
package com.sg.selsadex.ui.home.search

import com.sg.selsadex.api.resp.news.NewsSearchAutoCompleteInfo
import com.sg.elrenix.model.NewsArticleListInfo
import logging.AppLogger as Logger2
import com.sg.selsadex.utils.view.KeyboardUtils
import navigation.ArticleNavigator

internal class SearchAutoCompleteSelectedHandler(
    private val activity: NewsSearchActivity
) : (NewsSearchAutoCompleteInfo?) -> Unit {

    override fun invoke(p1: NewsSearchAutoCompleteInfo?) {
        KeyboardUtils.hideSoftInput(activity)
        p1?.also { searchAutoCompleteInfo ->
            searchAutoCompleteInfo.documentId
                ?.also { documentIdNotNull ->
                    ArticleNavigator.openNewsDetail(
                        activity,
                        documentIdNotNull,
                        listOf(NewsArticleListInfo(documentId = documentIdNotNull, headline = searchAutoCompleteInfo.headline)),
                        null
                    )
                }
        }

        Logger2.log("NewsSearchActivity", "跳转到新闻详情页面: ${p1?.headline}")
    }

}
