package recommend

/**
 * What runs after a recommended card's click has been handed on (ClickableLambda kind 0): the
 * caller's follow-up work, run in the caller's coroutine scope.
 */
fun interface RecommendClickHandler {
    suspend fun onClicked()
}
