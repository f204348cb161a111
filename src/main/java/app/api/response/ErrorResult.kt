package app.api.response

data class ErrorResult(
    override val errorCode: String? = null,
    override val errorMessage: String? = null,
    val errorBodyText: String? = null
)  : ApiErrorBase() {

    /**
     * Overrides the data-class default so it prints "Error(...)" instead.
     */
    override fun toString(): String =
        "Error(code=$errorCode, message=$errorMessage, errorBodyText=$errorBodyText)"
}
