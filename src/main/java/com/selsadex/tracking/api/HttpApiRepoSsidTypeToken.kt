/*
 * Gson TypeToken for an HttpApiResponseInfo whose data is a LinkedHashMap from String to Any.
 */
package com.selsadex.tracking.api

import com.google.gson.reflect.TypeToken

class HttpApiRepoSsidTypeToken : TypeToken<HttpApiResponseInfo<LinkedHashMap<String, Any>>>()
