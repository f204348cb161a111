package app.api.response

data class SuccessResult(
    override val errorCode: String? = null,
    override var errorMessage: String? = null,
    val dataResult: Any?,
    val timestamp: String? = null,
    var errors: Any? = null,
    val extraData: Any? = null
) : ApiErrorBase(){

    /**
     * errorMessage is a var so the message can be replaced after construction.
     */
    fun setMessage(message: String) {
        errorMessage = message
    }

    /**
     * Prints as "Success(...)" rather than the class name.
     */
    override fun toString(): String =
        "Success(code=$errorCode, message=$errorMessage, dataResult=$dataResult, timestamp=$timestamp, errors=$errors, extraData=$extraData)"
}
