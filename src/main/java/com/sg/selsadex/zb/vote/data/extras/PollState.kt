/*
 * Sealed set of three stateless poll states, so when checks are exhaustive.
 */
package com.sg.selsadex.zb.vote.data.extras

sealed interface PollState {
    object EndedVote : PollState
    object LimitVote : PollState
    object ContinueVote : PollState
}
