/*
 * Implements VotePollViewEventHandler by forwarding each of its ten overrides to the matching
 * static method in VotePollViewEventHandlerDefaults. Each call passes this handler first, then the
 * original arguments in their original order. It holds no state and adds no behaviour of its own.
 * So option loading, vote success or failure, title, link and external-link clicks, and vote
 * tracking all get only the defaults' handling.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card;

import com.sg.selsadex.zb.vote.data.beans.VoteDataInfo;
import com.sg.selsadex.zb.vote.view.handler.VotePollViewEventHandler;
import com.sg.selsadex.zb.vote.view.handler.VotePollViewEventHandlerDefaults;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class VotePollEventHandler implements VotePollViewEventHandler {
    @Override
    public void onExecVoteClick(Pair pair, VoteDataInfo voteDataInfo, Function1 function1) {
        VotePollViewEventHandlerDefaults.onExecVoteClick(this, pair, voteDataInfo, function1);
    }

    @Override
    public void onLinkButtonClick(VoteDataInfo voteDataInfo, String s) {
        VotePollViewEventHandlerDefaults.onLinkButtonClick(this, voteDataInfo, s);
    }

    @Override
    public void onTrackVoteAgainClick(String s, VoteDataInfo voteDataInfo) {
        VotePollViewEventHandlerDefaults.onTrackVoteAgainClick(this, s, voteDataInfo);
    }

    @Override
    public void onTrackVoteClick(String s, String s1, VoteDataInfo voteDataInfo) {
        VotePollViewEventHandlerDefaults.onTrackVoteClick(this, s, s1, voteDataInfo);
    }

    @Override
    public void onVoteExtLinkClick(VoteDataInfo voteDataInfo, String s) {
        VotePollViewEventHandlerDefaults.onVoteExtLinkClick(this, voteDataInfo, s);
    }

    @Override
    public void onVoteOptionsLoadError(String s, String s1) {
        VotePollViewEventHandlerDefaults.onVoteOptionsLoadError(this, s, s1);
    }

    @Override
    public void onVoteOptionsLoaded(String s, VoteDataInfo voteDataInfo) {
        VotePollViewEventHandlerDefaults.onVoteOptionsLoaded(this, s, voteDataInfo);
    }

    @Override
    public void onVotePollFailed(String s) {
        VotePollViewEventHandlerDefaults.onVotePollFailed(this, s);
    }

    @Override
    public void onVotePollSuccess(VoteDataInfo voteDataInfo, List list, Integer num) {
        VotePollViewEventHandlerDefaults.onVotePollSuccess(this, voteDataInfo, list, num);
    }

    @Override
    public void onVoteTitleClick(VoteDataInfo voteDataInfo, String s) {
        VotePollViewEventHandlerDefaults.onVoteTitleClick(this, voteDataInfo, s);
    }
}
