/*
 * Nests two Gson-mapped result shapes under ApiCallback: Success adds a typed payload read from
 * the "data" key, while Fail carries only code and message.
 */
package com.selsadex.tracking.api

import com.google.gson.annotations.SerializedName

sealed class ApiCallback {
    data class Success<T>(
        @SerializedName("code") override val code: String?,
        @SerializedName("message") override val message: String? = null,
        @SerializedName("data") val dataResult: T? = null,
    ) : ApiResult

    data class Fail<T>(
        @SerializedName("code") override val code: String?,
        @SerializedName("message") override val message: String? = null,
    ) : ApiResult
}
