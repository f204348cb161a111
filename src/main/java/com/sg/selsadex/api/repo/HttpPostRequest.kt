/*
 * Performs a generic POST through HttpApiService, sending the stored full path, header map and
 * parameter map unchanged on each invoke.
 */
package com.sg.selsadex.api.repo

import com.sg.selsadex.api.service.HttpApiService

internal class HttpPostRequest(
    private val repo: NewsApiRepo,
    private val fullPath: String,
    private val headers: Map<String, Any?>,
    private val params: Map<String, Any?>,
) {
    /**
     * The service is resolved by class via serviceManager.getService on every call, as in the GET
     * request.
     */
    suspend operator fun invoke() = repo.serviceManager.getService(HttpApiService::class).httpPost(
        fullPath,
        headers,
        params
    )
}
