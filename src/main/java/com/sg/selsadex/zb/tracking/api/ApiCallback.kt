package com.sg.selsadex.zb.tracking.api

/**
 * Outcome of one call to the tracking service (SSID, event and crash uploads): the HTTP or server
 * code and message, and on success the parsed body.
 */
sealed class ApiCallback<T>(open val code: String?, open val message: String?) {
    data class Success<T>(
        override val code: String?,
        override val message: String? = null,
        val dataResult: T? = null,
    ) : ApiCallback<T>(code, message)

    data class Fail<T>(
        override val code: String?,
        override val message: String? = null,
    ) : ApiCallback<T>(code, message)
}
