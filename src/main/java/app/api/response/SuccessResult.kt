/*
 * Holds a successful response's code, message, typed payload, errors, timestamp and extra data.
 * errorCode and errorMessage map code and msg onto ApiErrorBase, so both result types answer the
 * same base members.
 */
package app.api.response

data class SuccessResult<T>(
    val code: String? = null,
    var msg: String? = null,
    val data: T? = null,
    var errors: Any? = null,
    val timestamp: String? = null,
    val extraData: Any? = null
) : ApiErrorBase() {

    override val errorCode: String? get() = code

    override val errorMessage: String? get() = msg

    val message: String? get() = msg

    val dataResult: T? get() = data

    /**
     * The message is a var so it can be replaced after construction.
     */
    fun setMessage(message: String) {
        msg = message
    }

    override fun toString(): String =
        "Success(code=$code, message=$msg, dataResult=$data, timestamp=$timestamp, errors=$errors, extraData=$extraData)"
}
