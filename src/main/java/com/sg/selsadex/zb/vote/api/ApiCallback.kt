package com.sg.selsadex.zb.vote.api

/**
 * Outcome of one call of the poll API: the server's code and message, the parsed data on success,
 * and on failure a further message (the HTTP status text or the exception's message).
 */
sealed class ApiCallback(
    open val code: String?,
    open val message: String?,
    open val extraMessage: String? = null,
) {
    data class Success(
        override val code: String?,
        override val message: String?,
        val dataResult: Any?,
    ) : ApiCallback(code, message)

    data class Failure(
        override val code: String?,
        override val message: String?,
        override val extraMessage: String?,
    ) : ApiCallback(code, message, extraMessage)
}
