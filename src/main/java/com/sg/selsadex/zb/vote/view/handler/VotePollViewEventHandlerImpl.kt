/*
 * Sits between the vote view and an optional app handler. Each callback calls the app's handler
 * when one exists, otherwise the matching default function with this wrapper as its handler.
 * Because the handler calls return Unit, which is not null, the defaults run only when no handler
 * is set. The vote click wraps the view's start callback so that starting also runs execVote on
 * the state, and its result comes back through the same dispatch as onVotePollSuccess or
 * onVotePollFailed.
 */
package com.sg.selsadex.zb.vote.view.handler

import com.sg.selsadex.zb.vote.data.beans.VoteAnswerItemInfo
import com.sg.selsadex.zb.vote.data.beans.VoteDataInfo
import com.sg.selsadex.zb.vote.data.extras.VoteExecResult
import com.sg.selsadex.zb.vote.view.VotePollViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The handler the vote view talks to: every event goes to the app's [handler] (or the defaults
 * when there is none); a vote the app lets start is cast through [state] in [coroutineScope], and
 * its outcome is reported back as success or failure.
 */
class VotePollViewEventHandlerImpl(
    private val coroutineScope: CoroutineScope,
    private val state: VotePollViewState,
    private val handler: VotePollViewEventHandler?,
) : InternalVotePollViewEventHandler {

    override fun onExecVoteClick(
        selectedId: Pair<List<String>, List<VoteAnswerItemInfo>>,
        voteDataInfo: VoteDataInfo?,
        execVoteStart: (List<String>) -> Unit,
    ) {
        // The view's callback (which clears its picks) runs before the launch. The vote itself is
        // asynchronous, so start returns before the result is known.
        val start: (List<String>) -> Unit = { answers ->
            execVoteStart(answers)
            coroutineScope.launch {
                // The success values are read from state after execVote returns, so the report
                // reflects the refreshed poll. Every result that is not Success counts as a
                // failure and reports its message.
                when (val result = state.execVote(answers)) {
                    is VoteExecResult.Success -> onVotePollSuccess(
                        state.voteData.value,
                        selectedId.second,
                        state.voteData.value?.item?.userCount,
                    )
                    else -> onVotePollFailed(result.message)
                }
            }
        }
        // The app's handler receives the wrapped start. Without a handler, the default starts the
        // vote at once.
        handler?.onExecVoteClick(selectedId, voteDataInfo, start)
            ?: VotePollViewEventHandlerDefaults.onExecVoteClick(this, selectedId, voteDataInfo, start)
    }

    override fun onVotePollSuccess(data: VoteDataInfo?, selectedItems: List<VoteAnswerItemInfo>?, voteCount: Int?) {
        handler?.onVotePollSuccess(data, selectedItems, voteCount)
            ?: VotePollViewEventHandlerDefaults.onVotePollSuccess(this, data, selectedItems, voteCount)
    }

    override fun onVotePollFailed(message: String?) {
        handler?.onVotePollFailed(message) ?: VotePollViewEventHandlerDefaults.onVotePollFailed(this, message)
    }

    override fun onTrackVoteClick(pageType: String?, selectedOptionTitle: String?, voteDataInfo: VoteDataInfo?) {
        handler?.onTrackVoteClick(pageType, selectedOptionTitle, voteDataInfo)
            ?: VotePollViewEventHandlerDefaults.onTrackVoteClick(this, pageType, selectedOptionTitle, voteDataInfo)
    }

    override fun onTrackVoteAgainClick(pageType: String?, voteDataInfo: VoteDataInfo?) {
        handler?.onTrackVoteAgainClick(pageType, voteDataInfo)
            ?: VotePollViewEventHandlerDefaults.onTrackVoteAgainClick(this, pageType, voteDataInfo)
    }

    override fun onVoteExtLinkClick(data: VoteDataInfo?, url: String?) {
        handler?.onVoteExtLinkClick(data, url) ?: VotePollViewEventHandlerDefaults.onVoteExtLinkClick(this, data, url)
    }

    override fun onVoteTitleClick(data: VoteDataInfo?, url: String?) {
        handler?.onVoteTitleClick(data, url) ?: VotePollViewEventHandlerDefaults.onVoteTitleClick(this, data, url)
    }

    override fun onLinkButtonClick(data: VoteDataInfo?, url: String?) {
        handler?.onLinkButtonClick(data, url) ?: VotePollViewEventHandlerDefaults.onLinkButtonClick(this, data, url)
    }

    override fun onVoteOptionsLoaded(pageType: String?, data: VoteDataInfo?) {
        handler?.onVoteOptionsLoaded(pageType, data) ?: VotePollViewEventHandlerDefaults.onVoteOptionsLoaded(this, pageType, data)
    }

    override fun onVoteOptionsLoadError(voteId: String?, pageType: String?) {
        handler?.onVoteOptionsLoadError(voteId, pageType)
            ?: VotePollViewEventHandlerDefaults.onVoteOptionsLoadError(this, voteId, pageType)
    }
}
