/*
 * Fetches one article's detail, passing the retry flag to the news API.
 */
package com.zb.sph.zaobaochina.api.repo

internal suspend fun NewsApiRepo.getArticleDetailInfo(articleIdOrUrl: String, isRequestByRetry: Boolean) =
    getApiManager().getNewsApi().getArticleDetailWithRetry(articleIdOrUrl, isRequestByRetry)
