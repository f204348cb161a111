/*
 * Sends a GET through the dynamic service to the caller's full path, with the given headers and
 * query parameters.
 */
package com.zb.sph.zaobaochina.api.repo

import app.api.DynamicApi

internal suspend fun NewsApiRepo.httpGet(
    fullPath: String,
    headers: Map<String, Any>,
    params: Map<String, Any>
) =
    getApiManager().getService(DynamicApi::class).getDynamic(fullPath, headers, params)
