/*
 * Generic Gson envelope of code, message and typed data; JSON keys that are absent leave their
 * fields null.
 */
package com.selsadex.tracking.api

import com.google.gson.annotations.SerializedName

data class HttpApiResponseInfo<T>(
        @SerializedName("code") val code: String? = null,
        @SerializedName("message") val message: String? = null,
        @SerializedName("data") val data: T? = null
)
