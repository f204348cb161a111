/*
 * Two-argument action for a poll card, invoked with vote data and a string. Kind 0 calls
 * onVoteSelected, kind 1 calls onVoteResultClick, and any other value calls onVoteConfirmed. Each
 * handler receives the card, callback, item and the VoteDataInfo. In every branch the second
 * argument is cast to String, but no handler receives it. The constructor takes the card before
 * the callback, so construction sites must keep that order.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card_impl;

import com.sg.selsadex.zb.vote.data.beans.VoteDataInfo;
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PollVoteAction implements Function2 {
    /**
     * Values 0 and 1 pick their own handlers; for example, kind 2 or -1 falls through to
     * onVoteConfirmed.
     */
    public final int kind;
    public final PollCardView card;
    public final Function1 callback;
    public final NewsCardItem item;

    public PollVoteAction(PollCardView pollCardView, Function1 function1, NewsCardItem newsCardItem, int n) {
        this.kind = n;
        this.card = pollCardView;
        this.callback = function1;
        this.item = newsCardItem;
    }

    @Override
    public Object invoke(Object object, Object object2) {
        switch (this.kind) {
            case 0: {
                PollCardView pollCardView = this.card;
                Function1 function1 = this.callback;
                NewsCardItem newsCardItem = this.item;
                VoteDataInfo voteDataInfo = (VoteDataInfo)object;
                // The cast still checks the type: a second argument that is not a String throws
                // here, even though the value is then dropped. A null passes.
                String string = (String)object2;
                return PollCardView.onVoteSelected((PollCardView)pollCardView, (Function1)function1, (NewsCardItem)newsCardItem, (VoteDataInfo)voteDataInfo);
            }
            case 1: {
                PollCardView pollCardView = this.card;
                Function1 function1 = this.callback;
                NewsCardItem newsCardItem = this.item;
                VoteDataInfo voteDataInfo = (VoteDataInfo)object;
                String string = (String)object2;
                return PollCardView.onVoteResultClick((PollCardView)pollCardView, (Function1)function1, (NewsCardItem)newsCardItem, (VoteDataInfo)voteDataInfo);
            }
        }
        PollCardView pollCardView = this.card;
        Function1 function1 = this.callback;
        NewsCardItem newsCardItem = this.item;
        VoteDataInfo voteDataInfo = (VoteDataInfo)object;
        String string = (String)object2;
        // The default branch is reached for every kind except 0 and 1, with the same argument
        // order as the other two branches.
        return PollCardView.onVoteConfirmed((PollCardView)pollCardView, (Function1)function1, (NewsCardItem)newsCardItem, (VoteDataInfo)voteDataInfo);
    }
}
