package com.selsadex.tracking.api

import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps the nested generic type, so data parses into a LinkedHashMap.
 */
internal class HttpApiRepoSsidTypeToken : TypeToken<HttpApiResponseInfo<LinkedHashMap<String, Any>>>()
