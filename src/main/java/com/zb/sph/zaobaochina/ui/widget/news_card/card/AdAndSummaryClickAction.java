/*
 * Wraps one of four click responses as a no-argument callback, chosen by $r8$classId. Ids 0 and 1
 * pass the ad info held in $state to $onAction, 2 sets a Boolean $state to true and reports
 * EXPAND, and any other id sets it to false and reports COLLAPSE. Both fields serve every case, so
 * $state must hold a CustomAdsDisplayInfo or null for ids 0 and 1 and a Boolean for the rest.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card;

import androidx.compose.runtime.MutableState;

import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo;
import com.zb.sph.zaobaochina.core.analytic.tracking.params.ArticleAISummaryClickParamsInfo$Action;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AdAndSummaryClickAction implements Function0 {

    public final int $r8$classId;
    public final Function1 $onAction;
    public final MutableState $state;

    public AdAndSummaryClickAction(int classId, MutableState mutableState, Function1 onAction) {
        this.$r8$classId = classId;
        this.$onAction = onAction;
        this.$state = mutableState;
    }

    /**
     * Fixes the id at 0, the case that checks both the ad and the callback for null.
     */
    public AdAndSummaryClickAction(MutableState mutableState, Function1 onAction) {
        this.$r8$classId = 0;
        this.$state = mutableState;
        this.$onAction = onAction;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                // Read at click time, not at construction, so the ad currently held in the state
                // is the one passed on.
                CustomAdsDisplayInfo customAdsDisplayInfo = (CustomAdsDisplayInfo) this.$state.getValue();
                if (customAdsDisplayInfo != null) {
                    Function1 adCallback = this.$onAction;
                    if (adCallback != null) {
                        adCallback.invoke(customAdsDisplayInfo);
                    }
                }
                return Unit.INSTANCE;
            // Unlike case 0, the value is passed on even when it is null; only a null callback is
            // skipped.
            case 1:
                Function1 displayCallback = this.$onAction;
                if (displayCallback != null) {
                    displayCallback.invoke((CustomAdsDisplayInfo) this.$state.getValue());
                }
                return Unit.INSTANCE;
            // The state is written before the callback runs, so the callback already sees the
            // expanded value; $onAction is not null-checked here and must be set.
            case 2:
                MutableState expandedState = this.$state;
                expandedState.setValue(Boolean.TRUE);
                Function1 expandCallback = this.$onAction;
                ArticleAISummaryClickParamsInfo$Action expandAction =
                        ArticleAISummaryClickParamsInfo$Action.EXPAND;
                expandCallback.invoke(expandAction);
                return Unit.INSTANCE;
            // Every id other than 0, 1 or 2 lands here; for example, id 3 sets FALSE and reports
            // COLLAPSE.
            default:
                MutableState collapsedState = this.$state;
                collapsedState.setValue(Boolean.FALSE);
                Function1 collapseCallback = this.$onAction;
                ArticleAISummaryClickParamsInfo$Action collapseAction =
                        ArticleAISummaryClickParamsInfo$Action.COLLAPSE;
                collapseCallback.invoke(collapseAction);
                return Unit.INSTANCE;
        }
    }
}
