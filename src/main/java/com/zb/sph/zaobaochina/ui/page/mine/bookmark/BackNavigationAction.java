/*
 * Runs one of three back actions chosen by caseIndex, and each first posts a value to a keyed
 * channel in the shared PageResultEventBus and then edits the NavBackStack. Case 0 posts
 * Boolean.TRUE under "arg_mine_history_collect_back" and then moves to a Home route. Case 1 posts
 * a refuse result and any other index posts an OK result, both under
 * "dialog_handle_result_back_data", and each then removes routes with its own predicate. A channel
 * is created the first time its key is used, so any later lookup of the same key gets that same
 * channel.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark;

import androidx.navigation3.runtime.NavBackStack;
import androidx.navigation3.runtime.NavKey;

import com.zb.sph.zaobaochina.data.results.DialogHandleResultInfoEvent;
import com.zb.sph.zaobaochina.ui.page.article.detail.ArticleDetailActionHandler;
import com.zb.sph.zaobaochina.ui.page.mine.faq.FaqScreenCallbacks;
import com.zb.sph.zaobaochina.ui.router.AppNavRouter;
import com.zb.sph.zaobaochina.ui.router.AppNavStackOps;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.channels.BufferOverflow;

import eventbus.PageResultEventBus;

/**
 * A Function0 whose invoke always returns Unit.INSTANCE. The constructor takes the case index
 * first, then the back stack, then the bus.
 */
public final class BackNavigationAction implements Function0 {
    /**
     * Selects the branch in invoke: 0, 1, or any other value, which takes the OK path.
     */
    public final int caseIndex;
    public final PageResultEventBus resultBus;
    public final NavBackStack backStack;

    public BackNavigationAction(int i, NavBackStack navBackStack, PageResultEventBus pageResultEventBus) {
        this.caseIndex = i;
        this.resultBus = pageResultEventBus;
        this.backStack = navBackStack;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                Boolean bool = Boolean.TRUE;
                PageResultEventBus pageResultEventBus = this.resultBus;
                // The channel is created only when the key is missing, so an existing channel and
                // any values already buffered in it are kept. Capacity -2 is the library's
                // BUFFERED constant, and SUSPEND applies when that buffer is full.
                if (!pageResultEventBus.getChannelMap().containsKey("arg_mine_history_collect_back")) {
                    pageResultEventBus.getChannelMap().put("arg_mine_history_collect_back", kotlinx.coroutines.channels.ChannelKt.Channel(-2, BufferOverflow.SUSPEND, null));
                }
                kotlinx.coroutines.channels.Channel channel = (kotlinx.coroutines.channels.Channel) pageResultEventBus.getChannelMap().get("arg_mine_history_collect_back");
                if (channel != null) {
                    // offer does not suspend: when the buffer is full it returns false and TRUE is
                    // not queued. Its result is ignored here, so the navigation below still runs.
                    channel.offer(bool);
                }
                // Returns to an existing Home route, otherwise resets the stack to Home
                NavBackStack navBackStack = this.backStack;
                if (navBackStack != null) {
                    int size = navBackStack.size();
                    // Scans from the bottom of the stack. On the first Home found it runs a single
                    // removeAll with the ArticleDetailActionHandler(29) predicate and returns,
                    // which skips the reset below. Example: for [Home, List, Detail], Home is
                    // found at index 0.
                    for (int i = 0; i < size; i++) {
                        if (navBackStack.get(i) instanceof AppNavRouter.Home) {
                            CollectionsKt.removeAll((java.util.List) navBackStack, (kotlin.jvm.functions.Function1) new ArticleDetailActionHandler(29));
                            return Unit.INSTANCE;
                        }
                    }
                }
                // Reached when no Home entry exists. The stack then ends up holding exactly one
                // Home(0, null, null). With a null stack nothing changes, although TRUE was
                // already posted.
                if (navBackStack != null) {
                    navBackStack.clear();
                    navBackStack.add(new AppNavRouter.Home(0, null, null));
                }
                return Unit.INSTANCE;
            case 1:
                // Uses the same send steps as case 0, but on the dialog result key, whose channel
                // is shared with the default branch; this branch carries RESULT_REFUSE.
                DialogHandleResultInfoEvent dialogHandleResultInfoEvent = new DialogHandleResultInfoEvent(DialogHandleResultInfoEvent.RESULT_REFUSE);
                PageResultEventBus pageResultEventBus2 = this.resultBus;
                if (!pageResultEventBus2.getChannelMap().containsKey("dialog_handle_result_back_data")) {
                    pageResultEventBus2.getChannelMap().put("dialog_handle_result_back_data", kotlinx.coroutines.channels.ChannelKt.Channel(-2, BufferOverflow.SUSPEND, null));
                }
                kotlinx.coroutines.channels.Channel channel2 = (kotlinx.coroutines.channels.Channel) pageResultEventBus2.getChannelMap().get("dialog_handle_result_back_data");
                if (channel2 != null) {
                    channel2.offer(dialogHandleResultInfoEvent);
                }
                FaqScreenCallbacks faqScreenCallbacks = new FaqScreenCallbacks(20);
                // The result is already in the channel before any route is removed.
                AppNavStackOps.removeRoutesWhere(this.backStack, (kotlin.jvm.functions.Function1) faqScreenCallbacks);
                return Unit.INSTANCE;
            default:
                // Every index other than 0 and 1 lands here. It posts RESULT_OK and then removes
                // routes with the FaqScreenCallbacks(25) predicate instead of 20.
                DialogHandleResultInfoEvent dialogHandleResultInfoEvent2 = new DialogHandleResultInfoEvent(DialogHandleResultInfoEvent.RESULT_OK);
                PageResultEventBus pageResultEventBus3 = this.resultBus;
                if (!pageResultEventBus3.getChannelMap().containsKey("dialog_handle_result_back_data")) {
                    pageResultEventBus3.getChannelMap().put("dialog_handle_result_back_data", kotlinx.coroutines.channels.ChannelKt.Channel(-2, BufferOverflow.SUSPEND, null));
                }
                kotlinx.coroutines.channels.Channel channel3 = (kotlinx.coroutines.channels.Channel) pageResultEventBus3.getChannelMap().get("dialog_handle_result_back_data");
                if (channel3 != null) {
                    channel3.offer(dialogHandleResultInfoEvent2);
                }
                FaqScreenCallbacks faqScreenCallbacks2 = new FaqScreenCallbacks(25);
                AppNavStackOps.removeRoutesWhere(this.backStack, (kotlin.jvm.functions.Function1) faqScreenCallbacks2);
                return Unit.INSTANCE;
        }
    }
}
