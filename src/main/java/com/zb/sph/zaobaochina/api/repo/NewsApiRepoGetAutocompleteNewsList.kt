/*
 * Passes the typed keywords to the news API's autocomplete search.
 */
package com.zb.sph.zaobaochina.api.repo

internal suspend fun NewsApiRepo.getAutocompleteNewsList(keywords: String) =
    getApiManager().getNewsApi().autocompleteSearch(
        keywords
    )
