/*
 * Each callback of the vote view defaults to a static function of the same name in
 * VotePollViewEventHandlerDefaults, passing the handler itself as the first argument. An
 * implementation overriding one callback still reaches the defaults for the others. The @JvmStatic
 * functions are also callable as plain static methods from Java.
 */
package com.sg.selsadex.zb.vote.view.handler

import com.sg.selsadex.zb.vote.VotePollSdk
import com.sg.selsadex.zb.vote.data.beans.VoteAnswerItemInfo
import com.sg.selsadex.zb.vote.data.beans.VoteDataInfo
import com.sg.selsadex.zb.vote.track.VoteTrackData
import com.sg.selsadex.zb.vote.track.VoteTrackEvent

/**
 * Callbacks of the vote view. Every callback has a default body (in
 * [VotePollViewEventHandlerDefaults]), so an app overrides only what it handles itself.
 */
interface VotePollViewEventHandler {
    /** The user pressed vote with the selected answers (ids to items); [execVoteStart] casts it. */
    fun onExecVoteClick(
        selectedId: Pair<List<String>, List<VoteAnswerItemInfo>>,
        voteDataInfo: VoteDataInfo?,
        execVoteStart: (List<String>) -> Unit,
    ) = VotePollViewEventHandlerDefaults.onExecVoteClick(this, selectedId, voteDataInfo, execVoteStart)

    /**
     * Receives the poll as the state holds it after the cast, the items picked, and that poll's
     * question userCount.
     */
    fun onVotePollSuccess(data: VoteDataInfo?, selectedItems: List<VoteAnswerItemInfo>?, voteCount: Int?) =
        VotePollViewEventHandlerDefaults.onVotePollSuccess(this, data, selectedItems, voteCount)

    /**
     * Receives the message of any vote result that is not a success; it may be null.
     */
    fun onVotePollFailed(message: String?) =
        VotePollViewEventHandlerDefaults.onVotePollFailed(this, message)

    /**
     * selectedOptionTitle is the view's comma-joined list of picked answer titles.
     */
    fun onTrackVoteClick(pageType: String?, selectedOptionTitle: String?, voteDataInfo: VoteDataInfo?) =
        VotePollViewEventHandlerDefaults.onTrackVoteClick(this, pageType, selectedOptionTitle, voteDataInfo)

    /**
     * The view fires this before onTrackVoteClick, and only when the user already has votes in the
     * question.
     */
    fun onTrackVoteAgainClick(pageType: String?, voteDataInfo: VoteDataInfo?) =
        VotePollViewEventHandlerDefaults.onTrackVoteAgainClick(this, pageType, voteDataInfo)

    fun onVoteExtLinkClick(data: VoteDataInfo?, url: String?) =
        VotePollViewEventHandlerDefaults.onVoteExtLinkClick(this, data, url)

    /**
     * The url is the poll's linkUrl, or the question's link when linkUrl is null.
     */
    fun onVoteTitleClick(data: VoteDataInfo?, url: String?) =
        VotePollViewEventHandlerDefaults.onVoteTitleClick(this, data, url)

    fun onLinkButtonClick(data: VoteDataInfo?, url: String?) =
        VotePollViewEventHandlerDefaults.onLinkButtonClick(this, data, url)

    fun onVoteOptionsLoaded(pageType: String?, data: VoteDataInfo?) =
        VotePollViewEventHandlerDefaults.onVoteOptionsLoaded(this, pageType, data)

    fun onVoteOptionsLoadError(voteId: String?, pageType: String?) =
        VotePollViewEventHandlerDefaults.onVoteOptionsLoadError(this, voteId, pageType)
}

/**
 * The default bodies of [VotePollViewEventHandler]: a vote click casts the vote, the two tracked
 * clicks go to the SDK's tracker as custom app events, the rest do nothing.
 */
object VotePollViewEventHandlerDefaults {
    /**
     * Both tracked events share this name, so they are told apart by their class.
     */
    private const val CUSTOM_APP_EVENT = "custom_app_event"

    @JvmStatic
    fun onExecVoteClick(
        handler: VotePollViewEventHandler,
        selectedId: Pair<List<String>, List<VoteAnswerItemInfo>>,
        voteDataInfo: VoteDataInfo?,
        execVoteStart: (List<String>) -> Unit,
    ) {
        // Starts the vote at once with the id list only, leaving items and voteDataInfo unused. An
        // override that never calls execVoteStart casts no vote.
        execVoteStart(selectedId.first)
    }

    @JvmStatic
    fun onVotePollSuccess(handler: VotePollViewEventHandler, data: VoteDataInfo?, selectedItems: List<VoteAnswerItemInfo>?, voteCount: Int?) = Unit

    @JvmStatic
    fun onVotePollFailed(handler: VotePollViewEventHandler, message: String?) = Unit

    @JvmStatic
    fun onTrackVoteClick(handler: VotePollViewEventHandler, pageType: String?, selectedOptionTitle: String?, voteDataInfo: VoteDataInfo?) {
        // With no voteTracker set, nothing is sent. The category is the page type, the action is
        // the poll title and the label is the picked titles.
        VotePollSdk.voteTracker?.sendEvent(
            VoteTrackEvent.VoteSubmitSendClick(
                CUSTOM_APP_EVENT,
                VoteTrackData.Object(pageType, voteDataInfo?.title, selectedOptionTitle),
            ),
        )
    }

    @JvmStatic
    fun onTrackVoteAgainClick(handler: VotePollViewEventHandler, pageType: String?, voteDataInfo: VoteDataInfo?) {
        // Unlike the vote click, the label here is the question's name rather than answer titles.
        VotePollSdk.voteTracker?.sendEvent(
            VoteTrackEvent.VoteAgainClick(
                CUSTOM_APP_EVENT,
                VoteTrackData.Object(pageType, voteDataInfo?.title, voteDataInfo?.item?.name),
            ),
        )
    }

    @JvmStatic
    fun onVoteExtLinkClick(handler: VotePollViewEventHandler, data: VoteDataInfo?, url: String?) = Unit

    @JvmStatic
    fun onVoteTitleClick(handler: VotePollViewEventHandler, data: VoteDataInfo?, url: String?) = Unit

    @JvmStatic
    fun onLinkButtonClick(handler: VotePollViewEventHandler, data: VoteDataInfo?, url: String?) = Unit

    @JvmStatic
    fun onVoteOptionsLoaded(handler: VotePollViewEventHandler, pageType: String?, data: VoteDataInfo?) = Unit

    @JvmStatic
    fun onVoteOptionsLoadError(handler: VotePollViewEventHandler, voteId: String?, pageType: String?) = Unit
}
