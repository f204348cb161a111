/*
 * Fetches the navigation menu, passing the retry flag to the news API.
 */
package com.zb.sph.zaobaochina.api.repo

internal suspend fun NewsApiRepo.getNewsColumnInfos(isRequestByRetry: Boolean) =
    getApiManager().getNewsApi().getNavigationMenu(isRequestByRetry)
