/*
 * Handles a bottom-bar tab click that arrives as a tab index. If the index equals the pager's
 * current page, a news-list refresh command is broadcast first. Every click then clears the
 * analytics keyword, launches a coroutine in the given scope with the pager state and the index,
 * and logs the target index.
 */
package com.zb.sph.zaobaochina.ui.page.home;

import android.content.Context;

import androidx.compose.foundation.pager.PagerState;

import analytics.AnalyticsTracker;

import com.zb.sph.zaobaochina.core.receiver.NewsListRefreshCommandReceiver;
import com.zb.sph.zaobaochina.core.receiver.NewsListRefreshCommandSenderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import logging.DebugLogger;

public final class TabClickHandler implements Function1 {
    public final kotlinx.coroutines.d0 scope;
    public final PagerState pagerState;
    public final AnalyticsTracker analyticsTracker;
    public final Context context;

    public TabClickHandler(PagerState pagerState, Context context, AnalyticsTracker analyticsTracker, kotlinx.coroutines.d0 scope) {
        this.pagerState = pagerState;
        this.context = context;
        this.analyticsTracker = analyticsTracker;
        this.scope = scope;
    }

    // Clicking the current tab again asks the news list to refresh.
    @Override
    public final Object invoke(Object obj) {
        // The argument must be a non-null Integer. With page 2 showing, index 2 triggers the
        // refresh and index 1 skips it.
        int intValue = ((Integer) obj).intValue();
        if (intValue == this.pagerState.getCurrentPage()) {
            NewsListRefreshCommandReceiver.Companion.getClass();
            NewsListRefreshCommandSenderKt.sendNewsListRefreshCommand(this.context);
        }
        // The keyword is cleared on every click, including repeat clicks on the current tab.
        this.analyticsTracker.setKeyword("");
        // The launch comes after the comparison, so getCurrentPage is read before the coroutine
        // can change the page.
        kotlinx.coroutines.g0_2.q(this.scope, null, null, new HomeMainPageKt$HomeMainPage$8$3$2$2$1$1(this.pagerState, intValue, null), 3);
        DebugLogger.log("BottomBar onTabItemClick targetIndex " + intValue);
        return Unit.INSTANCE;
    }
}
