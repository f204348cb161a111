/*
 * Sends a POST through the dynamic service to the caller's full path, with the given headers and
 * parameters.
 */
package com.zb.sph.zaobaochina.api.repo

import app.api.DynamicApi

internal suspend fun NewsApiRepo.httpPost(
    fullPath: String,
    headers: Map<String, Any>,
    params: Map<String, Any>
) =
    getApiManager().getService(DynamicApi::class).postDynamic(fullPath, headers, params)
