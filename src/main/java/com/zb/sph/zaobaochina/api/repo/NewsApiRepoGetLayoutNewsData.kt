/*
 * Fetches one page of a menu's layout feed at 20 items per page. Home-page requests also carry the
 * stored recommendation revision id and API version V2.
 */
package com.zb.sph.zaobaochina.api.repo

import com.zb.sph.zaobaochina.api.resp.ApiResponseInfo
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.data.news.PageLayoutInfo

internal suspend fun NewsApiRepo.getLayoutNewsData(
    isHomePage: Boolean,
    page: Int?,
    menuFeed: String,
    targetId: String?,
    targetUrl: String?,
    targetName: String?,
    targetType: String?,
    menuCode: String?
): ApiResponseInfo<PageLayoutInfo> {
    // Loading page 1 of the home page clears the stored revision id, so that request goes out
    // without one.
    if(isHomePage == true && page == 1) {
        AppGlobalConfig.revisionIdForRecommend = null
    }

    // A leading slash is stripped from the feed, so /news is sent as news.
    return getApiManager().getNewsApi()
        .getNewsList(
            feed = menuFeed.removePrefix("/"),
            revisionId = if(isHomePage) AppGlobalConfig.revisionIdForRecommend else null,
            recApiVersion = if(isHomePage) "V2" else null,
            targetId = targetId,
            targetUrl = targetUrl,
            targetName = targetName,
            targetType = targetType,
            code = menuCode,
            pageNo = page,
            pageSize = 20
        )
}
