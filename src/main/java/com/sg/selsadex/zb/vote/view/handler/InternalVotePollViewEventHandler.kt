/*
 * Gives each vote poll view event (vote result, click tracking, link and title taps, option
 * loading) a default body, so a class extending this interface need not override any of these
 * events. Each default passes this handler and the event's arguments on unchanged, in the order
 * they arrive.
 */
package com.sg.selsadex.zb.vote.view.handler

import com.sg.selsadex.zb.vote.data.beans.VoteAnswerItemInfo
import com.sg.selsadex.zb.vote.data.beans.VoteDataInfo

/**
 * Every callback has a default body that forwards to VotePollViewEventHandlerDefaults with this handler
 * as the first argument. Implementers override only the events they handle differently, and such
 * an override bypasses the dispatcher for that event.
 */
interface InternalVotePollViewEventHandler: VotePollViewEventHandler {

    /**
     * All three arguments are nullable and go on as received, so a missing voteCount reaches the
     * dispatcher as null, not zero.
     */
    override fun onVotePollSuccess(data: VoteDataInfo?, selectedItems: List<VoteAnswerItemInfo>?, voteCount: Int?) =
        VotePollViewEventHandlerDefaults.onVotePollSuccess(this, data, selectedItems, voteCount)

    override fun onVotePollFailed(message: String?) =
        VotePollViewEventHandlerDefaults.onVotePollFailed(this, message)

    override fun onTrackVoteClick(pageType: String?, selectedOptionTitle: String?, voteDataInfo: VoteDataInfo?) =
        VotePollViewEventHandlerDefaults.onTrackVoteClick(this, pageType, selectedOptionTitle, voteDataInfo)

    /**
     * Unlike onTrackVoteClick, this event carries no selected option title.
     */
    override fun onTrackVoteAgainClick(pageType: String?, voteDataInfo: VoteDataInfo?) =
        VotePollViewEventHandlerDefaults.onTrackVoteAgainClick(this, pageType, voteDataInfo)

    /**
     * This and the next two callbacks share the signature (data, url) and differ only in which
     * dispatcher method they reach.
     */
    override fun onVoteExtLinkClick(data: VoteDataInfo?, url: String?) =
        VotePollViewEventHandlerDefaults.onVoteExtLinkClick(this, data, url)

    override fun onVoteTitleClick(data: VoteDataInfo?, url: String?) =
        VotePollViewEventHandlerDefaults.onVoteTitleClick(this, data, url)

    override fun onLinkButtonClick(data: VoteDataInfo?, url: String?) =
        VotePollViewEventHandlerDefaults.onLinkButtonClick(this, data, url)

    override fun onVoteOptionsLoaded(pageType: String?, data: VoteDataInfo?) =
        VotePollViewEventHandlerDefaults.onVoteOptionsLoaded(this, pageType, data)

    /**
     * Receives only voteId, not a VoteDataInfo, and takes voteId before pageType, the reverse of
     * onVoteOptionsLoaded's leading pageType.
     */
    override fun onVoteOptionsLoadError(voteId: String?, pageType: String?) =
        VotePollViewEventHandlerDefaults.onVoteOptionsLoadError(this, voteId, pageType)

}
