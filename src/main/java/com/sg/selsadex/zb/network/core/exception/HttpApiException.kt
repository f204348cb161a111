/*
 * Represents an API failure as an IOException that keeps an error code together with free-form
 * data and errors payloads.
 */
package com.sg.selsadex.zb.network.core.exception

import com.google.gson.Gson

import java.io.IOException

open class HttpApiException(
    val code: String?,
    message: String?,
    val data: Any?,
    val errors: Any?
) : IOException(message) {
    final override fun toString(): String {
        val s = message
        val dataStr = Gson().toJson(data)
        val errorsStr = Gson().toJson(errors)
        // Gson renders a null payload as the text null, so a missing data value prints as "data":
        // "null".
        return "{\"code\": $code, \"message\":\"$s\", \"data\": \"$dataStr\", \"errors\": \"$errorsStr\" }"
    }
}
