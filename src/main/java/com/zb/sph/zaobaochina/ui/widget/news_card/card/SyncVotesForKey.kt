/*
 * Refreshes the poll's user vote count, but only when a sync key is given.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import com.sg.selsadex.zb.vote.view.VotePollViewState

internal suspend fun syncVotesForKey(
    dataSyncKey: String?,
    votePollViewState: VotePollViewState,
) {
    // Null and empty keys both skip the sync.
    if (dataSyncKey.isNullOrEmpty()) return
    votePollViewState.syncUserVoteCount()
}
