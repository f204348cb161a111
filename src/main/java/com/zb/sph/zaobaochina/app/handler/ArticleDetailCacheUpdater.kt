/*
 * Updates a cached article detail held in Compose state when newly loaded detail has a different
 * body. On a change it calls ImageSizeCalculator.notifyArticleDetail with the bridge, tracker and
 * list, flagged as changed, then stores the new detail as the cache and logs its document id.
 */
package com.zb.sph.zaobaochina.app.handler

import androidx.compose.runtime.MutableState
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import logging.AppLogger
import app.analytics3.StatisticsTracker

internal class ArticleDetailCacheUpdater(
  private val isDataLoaded: Boolean,
  private val articleDetailInfo: ArticleDetailInfo?,
  private val webJsObject: WebJsBridge,
  private val pageStatisticsCreator: StatisticsTracker,
  private val articleListInfo: NewsArticleListInfo?,
  private val articleDetailInfoCache: MutableState<ArticleDetailInfo?>
) {
  operator fun invoke() {
    if (!isDataLoaded) {
      return
    }
    // This only runs when a cached detail already exists, so the method never fills an empty
    // cache. A null new detail whose body differs from the cached body clears the cache to null.
    if (articleDetailInfoCache.value != null && articleDetailInfoCache.value?.body != articleDetailInfo?.body) {
      ImageSizeCalculator.notifyArticleDetail(
        webJsObject = webJsObject,
        pageStatisticsCreator = pageStatisticsCreator,
        articleList = articleListInfo,
        articleDetailChanged = true,
        articleDetailEntity = articleDetailInfo
      )
      articleDetailInfoCache.value = articleDetailInfo
      // A null detail logs an empty id.
      val docId = articleDetailInfo?.documentId ?: ""
      AppLogger.e(
        "WebJavascriptHandler",
        String.format("[rememberWebJavascriptHandlerForArticleDetailPage] 详情(articleId=%s)数据有变化!", *arrayOf(docId))
      )
    }
  }
}
