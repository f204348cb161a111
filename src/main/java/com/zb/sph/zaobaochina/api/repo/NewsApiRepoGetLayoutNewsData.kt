package com.zb.sph.zaobaochina.api.repo

import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import response.RespData

internal suspend fun NewsApiRepo.getLayoutNewsData(
    isHomePage: Boolean,
    page: Int?,
    menuFeed: String,
    targetId: String?,
    targetUrl: String?,
    targetName: String?,
    targetType: String?,
    menuCode: String?
): RespData {
    // The revision id is cleared before the request. This keeps page 1 of the home feed from
    // reusing one stored by an earlier load.
    if(isHomePage == true && page == 1) {
        AppGlobalConfig.setRevisionIdForRecommend(null)
    }

    // Only the home page sends ssid and layoutVersion V2; other feeds send both as null. Page size
    // is fixed at 20.
    return getApiManager().getNewsApi()
        .getNewsList(
            feedPath = menuFeed.E("/"),
            ssid = if(isHomePage) AppGlobalConfig.getRevisionIdForRecommend() else null,
            layoutVersion = if(isHomePage) "V2" else null,
            contentId = targetId,
            contentUrl = targetUrl,
            contentName = targetName,
            contentType = targetType,
            contentMenucode = menuCode,
            page = page,
            size = 20
        )
}
