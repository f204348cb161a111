/*
 * Searches news by keyword for one page. The search type is mapped to the API's order type through
 * searchApiType, resolved inside NewsSearchType's scope, and the retry flag is passed on.
 */
package com.zb.sph.zaobaochina.api.repo

import com.zb.sph.zaobaochina.data.news.search.NewsSearchType

internal suspend fun NewsApiRepo.searchNews(
    keywords: String,
    type: NewsSearchType,
    queryPage: Int?,
    isRequestByRetry: Boolean
) =
    getApiManager().getNewsApi()
        .searchNews(
            keywords = keywords,
            orderType = with(NewsSearchType) { type.searchApiType },
            queryPage = queryPage,
            isRequestByRetry = isRequestByRetry
        )
