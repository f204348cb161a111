package app.api.response

/**
 * Common reply envelope; T is the payload type, errors and extras are untyped.
 */
interface ApiResponse<T> {
    val code: String?

    val message: String?

    val timestamp: String?

    val isSuccessful: Boolean

    val data: T?

    val errors: Any?

    val extraData: Any?
}
