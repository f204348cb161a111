package com.zb.sph.zaobaochina.data.news.poll

import com.sg.selsadex.zb.vote.data.beans.VoteDataInfo

// Caps the user's vote count at the poll's limit while a limit type is active.
fun VoteDataInfo.clampUserVoteCount(userVoteCount: Int?): Int {
    if (userVoteCount == null) return 0
    // With limit 3 in limit mode, a count of 5 returns 3; otherwise 5 stays. A missing limit
    // counts as 0.
    return userVoteCount.takeIf { it <= (setting?.limit ?: 0) || !isInLimitPollMode() } ?: setting?.limit ?: 0
}

fun VoteDataInfo.isInLimitPollMode(): Boolean {
    return arrayOf("total_limit", "daily_limit").contains(setting?.limitType)
}
