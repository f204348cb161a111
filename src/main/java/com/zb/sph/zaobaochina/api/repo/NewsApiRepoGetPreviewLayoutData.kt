/*
 * Fetches one page of a feed by its full URL, 20 items per page.
 */
package com.zb.sph.zaobaochina.api.repo

internal suspend fun NewsApiRepo.getPreviewLayoutData(
    fullUrl: String,
    page: Int?
) =
    getApiManager().getNewsApi().getFeedByUrl(fullUrl, page, 20)
