/*
 * Bridges vote poll view events for one news card to callbacks from the caller and to analytics.
 * Title, link-button and external-link clicks first call the matching callback and then the
 * library defaults. Poll success reports true and poll failure reports false through the
 * completion callback. On success, the handler also sends a click event as a custom app event,
 * built from the card's page type, the first answer's title, the count and the card's tracking
 * map. The defaults still run, in a finally block, when building or sending that event throws.
 * Every other vote event only delegates to the defaults.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event;

import android.content.Context;

import app.analytics3.StatisticsEvent;
import app.analytics3.StatisticsTracker;

import com.sg.selsadex.zb.vote.data.beans.VoteAnswerItemInfo;
import com.sg.selsadex.zb.vote.data.beans.VoteDataInfo;
import com.sg.selsadex.zb.vote.view.handler.VotePollViewEventHandler;
import com.sg.selsadex.zb.vote.view.handler.VotePollViewEventHandlerDefaults;
import com.zb.sph.zaobaochina.app.ProviderFunction;
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickAction;
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo;
import com.zb.sph.zaobaochina.data.news.list.Tracking;

import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.analytics2.StatisticsTrackerImpl;
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticType;
import com.zb.sph.zaobaochina.data.news.list.NewsItemInfo;

public final class VotePollEventHandler implements VotePollViewEventHandler {

    /**
     * Receives TRUE on success and FALSE on failure, always before the library defaults run.
     */
    final Function1<Boolean, Unit> completeCallback;

    /**
     * May be null; every read in onVotePollSuccess checks it first.
     */
    final NewsCardInfo newsCardItemData;

    final Function2<VoteDataInfo, String, Unit> voteExtLinkCallback;

    /**
     * Receives vote title clicks; it comes from the fourth constructor argument.
     */
    final Function2<VoteDataInfo, String, Unit> eventCallback;

    /**
     * Built from the context only when getValue is first called, so no statistics object exists
     * until a poll succeeds.
     */
    private final Lazy pageStatisticsCreatorDelegate;

    private final Lazy trackerDelegate;

    /**
     * Constructor arguments map in order to: completion, title-click, external-link and
     * link-button callbacks.
     */
    public VotePollEventHandler(Context context, Function1 function1, NewsCardInfo newsCardInfo, Function2 function2, Function2 function22, Function2 function23) {
        this.completeCallback = function1;
        this.newsCardItemData = newsCardInfo;
        this.eventCallback = function2;
        this.voteExtLinkCallback = function22;
        this.voteLinkButtonClickCallback = function23;
        this.pageStatisticsCreatorDelegate = LazyKt.lazy(new ProviderFunction(context, 5));
        this.trackerDelegate = LazyKt.lazy(new ProviderFunction(context, 6));
    }

    /**
     * Declared after the constructor but still assigned there, from the last constructor argument;
     * in Java, field position does not affect assignment.
     */
    final Function2<VoteDataInfo, String, Unit> voteLinkButtonClickCallback;

    @Override
    public final void onExecVoteClick(Pair selectedId, VoteDataInfo voteDataInfo, Function1 execVoteStart) {
        VotePollViewEventHandlerDefaults.onExecVoteClick(this, selectedId, voteDataInfo, execVoteStart);
    }

    @Override
    public final void onLinkButtonClick(VoteDataInfo voteDataInfo, String linkUrl) {
        // The callback runs before the defaults, so if it throws, the default handling for this
        // click is skipped.
        this.voteLinkButtonClickCallback.invoke(voteDataInfo, linkUrl);
        VotePollViewEventHandlerDefaults.onLinkButtonClick(this, voteDataInfo, linkUrl);
    }

    @Override
    public final void onVoteTitleClick(VoteDataInfo voteDataInfo, String linkUrl) {
        this.eventCallback.invoke(voteDataInfo, linkUrl);
        VotePollViewEventHandlerDefaults.onVoteTitleClick(this, voteDataInfo, linkUrl);
    }

    @Override
    public final void onTrackVoteAgainClick(String voteId, VoteDataInfo voteDataInfo) {
        VotePollViewEventHandlerDefaults.onTrackVoteAgainClick(this, voteId, voteDataInfo);
    }

    @Override
    public final void onTrackVoteClick(String voteId, String optionId, VoteDataInfo voteDataInfo) {
        VotePollViewEventHandlerDefaults.onTrackVoteClick(this, voteId, optionId, voteDataInfo);
    }

    @Override
    public final void onVoteExtLinkClick(VoteDataInfo voteDataInfo, String linkUrl) {
        this.voteExtLinkCallback.invoke(voteDataInfo, linkUrl);
        VotePollViewEventHandlerDefaults.onVoteExtLinkClick(this, voteDataInfo, linkUrl);
    }

    @Override
    public final void onVoteOptionsLoadError(String voteId, String errorMessage) {
        VotePollViewEventHandlerDefaults.onVoteOptionsLoadError(this, voteId, errorMessage);
    }

    @Override
    public final void onVoteOptionsLoaded(String voteId, VoteDataInfo voteDataInfo) {
        VotePollViewEventHandlerDefaults.onVoteOptionsLoaded(this, voteId, voteDataInfo);
    }

    @Override
    public final void onVotePollFailed(String errorMessage) {
        this.completeCallback.invoke(Boolean.FALSE);
        VotePollViewEventHandlerDefaults.onVotePollFailed(this, errorMessage);
    }

    @Override
    public final void onVotePollSuccess(VoteDataInfo voteDataInfo, List list, Integer num) {
        String title;
        Map<String, Object> gaMap;
        // Completion is reported before the try block, so a failure while tracking cannot stop it.
        this.completeCallback.invoke(Boolean.TRUE);
        try {
            StatisticsEvent statisticsEvent = new StatisticsEvent();
            gaMap = null;
            // The category is the card's page type, as in the vote view's own tracking; it is null
            // when there is no card or item.
            NewsItemInfo item = this.newsCardItemData != null ? this.newsCardItemData.getItem() : null;
            statisticsEvent.setClickCategoryName(item != null ? item.getPageType() : null);
            statisticsEvent.setClickAction(ClickAction.CLICK);
            String str = null;
            // Only the first answer labels the event, and a null or empty list gives a null label;
            // for example, answers [A, B] give the label A's title.
            VoteAnswerItemInfo voteAnswerItemInfo = list != null && !list.isEmpty() ? (VoteAnswerItemInfo) list.get(0) : null;
            if (voteAnswerItemInfo != null) {
                title = voteAnswerItemInfo.getTitle();
            } else {
                title = null;
            }
            statisticsEvent.setClickLabel(title);
            // For example, a count of 42 is put under "value" as "42", and a null count puts null.
            if (num != null) {
                str = String.valueOf(num.intValue());
            }
            statisticsEvent.putParam("value", str);
            // This first getValue call creates the page statistics object that supplies the screen
            // name.
            StatisticsTracker pageStatisticsCreator = (StatisticsTracker) this.pageStatisticsCreatorDelegate.getValue();
            statisticsEvent.setScreenName(pageStatisticsCreator.getCachedScreenName(true));
            // gaMap stays null when the card or its tracking is missing, and that null is passed
            // to addParams unchanged.
            NewsCardInfo newsCardInfo = this.newsCardItemData;
            if (newsCardInfo != null) {
                Tracking tracking = newsCardInfo.getTracking();
                if (tracking != null) {
                    gaMap = tracking.getGaMap();
                }
            }
            statisticsEvent.addParams(gaMap);
            ((StatisticsTrackerImpl) this.trackerDelegate.getValue()).trackEvent(AnalyticType.CUSTOM_APP_EVENT, statisticsEvent);
        } finally {
            // Runs whether or not the tracking above throws; any such exception still propagates
            // after the defaults finish.
            VotePollViewEventHandlerDefaults.onVotePollSuccess(this, voteDataInfo, list, num);
        }
    }
}
