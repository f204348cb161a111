package com.sg.selsadex.zb.vote.view.handler

import com.sg.selsadex.zb.vote.data.beans.VoteAnswerItemInfo
import com.sg.selsadex.zb.vote.data.beans.VoteDataInfo

/**
 * Every callback has a default body that forwards to VotePollViewEventDispatch with this handler
 * as the first argument. Implementers override only the events they handle differently, and such
 * an override bypasses the dispatcher for that event.
 */
interface InternalVotePollViewEventHandler: VotePollViewEventHandler {

    /**
     * Nullable arguments are passed on unchanged, since no null check happens at this layer.
     */
    override fun onVotePollSuccess(data: VoteDataInfo?, selectedItems: List<VoteAnswerItemInfo>?, voteCount: Int?) =
        VotePollViewEventDispatch.onVotePollSuccess(this, data, selectedItems, voteCount)

    override fun onVotePollFailed(message: String?) =
        VotePollViewEventDispatch.onVotePollFailed(this, message)

    override fun onTrackVoteClick(pageType: String?, selectedOptionTitle: String?, voteDataInfo: VoteDataInfo?) =
        VotePollViewEventDispatch.onTrackVoteClick(this, pageType, selectedOptionTitle, voteDataInfo)

    override fun onTrackVoteAgainClick(pageType: String?, voteDataInfo: VoteDataInfo?) =
        VotePollViewEventDispatch.onTrackVoteAgainClick(this, pageType, voteDataInfo)

    override fun onVoteExtLinkClick(data: VoteDataInfo?, url: String?) =
        VotePollViewEventDispatch.onVoteExtLinkClick(this, data, url)

    override fun onVoteTitleClick(data: VoteDataInfo?, url: String?) =
        VotePollViewEventDispatch.onVoteTitleClick(this, data, url)

    override fun onLinkButtonClick(data: VoteDataInfo?, url: String?) =
        VotePollViewEventDispatch.onLinkButtonClick(this, data, url)

    override fun onVoteOptionsLoaded(pageType: String?, data: VoteDataInfo?) =
        VotePollViewEventDispatch.onVoteOptionsLoaded(this, pageType, data)

    override fun onVoteOptionsLoadError(voteId: String?, pageType: String?) =
        VotePollViewEventDispatch.onVoteOptionsLoadError(this, voteId, pageType)

}
