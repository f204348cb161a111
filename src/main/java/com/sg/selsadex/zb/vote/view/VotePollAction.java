/*
 * Wraps one of three vote poll callbacks as a no-argument Kotlin function, so a handler and vote
 * info captured at construction can be passed on as a click, submit or result action. invoke
 * forwards both to InternalVotePollViewKt and returns whatever that call returns.
 */
package com.sg.selsadex.zb.vote.view;

import com.sg.selsadex.zb.vote.data.beans.VoteDataInfo;
import com.sg.selsadex.zb.vote.view.handler.VotePollViewEventHandler;

import kotlin.jvm.functions.Function0;

public final class VotePollAction implements Function0 {
    // Selects which vote poll callback invoke() runs
    public final int $id;
    public final VoteDataInfo info;
    public final VotePollViewEventHandler handler;

    public VotePollAction(VotePollViewEventHandler votePollViewEventHandler, VoteDataInfo voteDataInfo, int i) {
        this.$id = i;
        this.handler = votePollViewEventHandler;
        this.info = voteDataInfo;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.$id;
        VotePollViewEventHandler votePollViewEventHandler = this.handler;
        VoteDataInfo voteDataInfo = this.info;
        // Only 0 and 1 are matched exactly. Any other id, such as 2 or -1, runs
        // onVotePollResultClick.
        switch (i) {
            case 0:
                return InternalVotePollViewKt.onVotePollClick(votePollViewEventHandler, voteDataInfo);
            case 1:
                return InternalVotePollViewKt.onVotePollSubmit(votePollViewEventHandler, voteDataInfo);
            default:
                return InternalVotePollViewKt.onVotePollResultClick(votePollViewEventHandler, voteDataInfo);
        }
    }
}
