/*
 * Holds an error response's code, message and raw body text, and exposes them through the
 * ApiErrorBase overrides and the code and message aliases.
 */
package app.api.response

data class ErrorResult(
    override val errorCode: String? = null,
    val errorMsg: String? = null,
    val errorBodyText: String? = null
)  : ApiErrorBase() {

    override val errorMessage: String? get() = errorMsg

    val code: String? get() = errorCode

    val message: String? get() = errorMsg

    override fun toString(): String =
        "Error(code=$errorCode, message=$errorMsg, errorBodyText=$errorBodyText)"
}
