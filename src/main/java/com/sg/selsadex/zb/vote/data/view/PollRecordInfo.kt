package com.sg.selsadex.zb.vote.data.view

/** The votes an account has cast in one poll, as kept on the device. */
data class PollRecordInfo(
    val account: String,
    val pollId: String,
    val voteCount: Int,
)
