/*
 * Performs a generic GET through HttpApiService, sending the stored full path, header map and
 * parameter map unchanged on each invoke.
 */
package com.sg.selsadex.api.repo

import com.sg.selsadex.api.service.HttpApiService

internal class HttpGetRequest(
    private val repo: NewsApiRepo,
    private val fullPath: String,
    private val headers: Map<String, Any?>,
    private val params: Map<String, Any?>,
) {
    /**
     * The service is looked up by class through serviceManager.getService on every call, rather
     * than through a named accessor.
     */
    suspend operator fun invoke() = repo.serviceManager.getService(HttpApiService::class).httpGet(
        fullPath,
        headers,
        params
    )
}
