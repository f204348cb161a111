/*
 * Vote outcome as success, failure or limit, each carrying a nullable message that its data class
 * compares by.
 */
package com.sg.selsadex.zb.vote.data.extras

sealed class VoteExecResult(open val message: String? = null) {
    data class Success(override val message: String?) : VoteExecResult(message)
    data class Failure(override val message: String?) : VoteExecResult(message)
    data class Limited(override val message: String?) : VoteExecResult(message)
}
