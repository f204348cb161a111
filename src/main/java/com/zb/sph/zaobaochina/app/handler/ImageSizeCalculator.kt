package com.zb.sph.zaobaochina.app.handler

import app.analytics3.StatisticsTracker
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.WebJSObject
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.data.news.hybrid.HybridInitialDataInfo
import com.zb.sph.zaobaochina.utils.json.toJson

/**
 * Hands the article page's data to its web template: on the template's first request the page's
 * initial data (whether a previous and a next article exist, and the page's analytics params, with
 * which the template tracks the page view), then the article body; later only a changed body.
 */
object ImageSizeCalculator {

    /** Answers the template's "loading" request; [isCollect] is not part of what the template is handed. */
    fun trackArticlePage(
        webJsObject: WebJSObject,
        pageStatisticsCreator: StatisticsTracker,
        newsArticleListInfo: NewsArticleListInfo?,
        articleDetailInfo: ArticleDetailInfo?,
        isCollect: Boolean,
    ) {
        webJsObject.loading(
            data = toJson(
                HybridInitialDataInfo(
                    analyticsParams = pageStatisticsCreator.getHybridAnalyticsInfo(),
                    hasPreArticle = newsArticleListInfo?.hasPreArticle ?: true,
                    hasNextArticle = newsArticleListInfo?.hasNextArticle ?: true,
                )
            )
        )
        notifyArticleDetail(webJsObject, pageStatisticsCreator, newsArticleListInfo, false, articleDetailInfo)
    }

    /**
     * Hands the template the article body (its header fields are drawn natively, see
     * toArticleBodyJsonString); [articleDetailChanged] marks a body that replaces one already shown.
     */
    fun notifyArticleDetail(
        webJsObject: WebJSObject,
        pageStatisticsCreator: StatisticsTracker,
        articleList: NewsArticleListInfo?,
        articleDetailChanged: Boolean,
        articleDetailEntity: ArticleDetailInfo?,
    ) {
        val article = articleDetailEntity ?: return
        webJsObject.refresh(data = article.toArticleBodyJsonString())
    }
}
