package feedback

import app.api.response.ApiErrorBase
import app.api.response.SuccessResult

/**
 * Handler of the unread-reply check: a successful answer hands its flag (true when a support reply
 * is unread) to [setHasNewFeedbackMsg]; an error leaves the flag as it is.
 */
class UnreadFeedbackCallback(private val setHasNewFeedbackMsg: (Boolean) -> Unit) : (ApiErrorBase) -> Unit {
    override fun invoke(result: ApiErrorBase) {
        if (result is SuccessResult<*>) {
            setHasNewFeedbackMsg(result.dataResult == true)
        }
    }
}
