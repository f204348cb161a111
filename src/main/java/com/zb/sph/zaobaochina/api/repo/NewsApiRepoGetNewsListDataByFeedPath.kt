/*
 * Fetches one page of a feed by its path, forwarding the retry flag.
 */
package com.zb.sph.zaobaochina.api.repo

internal suspend fun NewsApiRepo.getNewsListDataByFeedPath(
    feedPath: String,
    page: Int?,
    isRequestByRetry: Boolean
) =
    getApiManager().getNewsApi().getFeedByPath(feedPath, page, isRequestByRetry)
