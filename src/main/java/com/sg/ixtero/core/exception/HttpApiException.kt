/*
 * Exception with an optional code and payload, which toString renders as JSON-like text.
 */
package com.sg.ixtero.core.exception

import com.google.gson.Gson

open class HttpApiException(val code: String?, message: String?, private val data: Any?) :
    Throwable(message) {

    final override fun toString(): String {
        // Only data goes through Gson, so a null payload prints as null; code and message are
        // inserted as they are.
        return "{\"code\": $code, \"message\":\"$message\", \"data\": ${Gson().toJson(data)}}"
    }
}
