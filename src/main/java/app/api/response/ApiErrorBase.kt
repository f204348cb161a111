package app.api.response

/**
 * Result of an API call as the callers see it: SuccessResult or ErrorResult, each with a code and a
 * message.
 */
abstract class ApiErrorBase {
    abstract val errorCode: String?

    abstract val errorMessage: String?

    companion object
}
