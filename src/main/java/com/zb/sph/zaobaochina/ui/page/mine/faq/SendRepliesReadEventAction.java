/*
 * A back callback that first reports, through a FeedbackAllRepliesReadEvent, whether the
 * FeedbackDetailViewModel has all replies read, and then pops the stack toward the launcher. The
 * event goes on the app's PageResultEventBus, in a channel keyed by the event's Kotlin class name
 * that is created on first use. Only after that does the pop run, so the event is queued before
 * the page leaves. Both modes follow the same steps, and a null back stack skips only the pop.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import android.content.Context;

import androidx.navigation3.runtime.NavBackStack;

import com.zb.sph.zaobaochina.data.results.FeedbackAllRepliesReadEvent;
import com.zb.sph.zaobaochina.ui.router.AppComponentProvider;
import com.zb.sph.zaobaochina.ui.router.AppNavigatorKt;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackDetailViewModel;

import eventbus.PageResultEventBus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.channels.BufferOverflow;

public final class SendRepliesReadEventAction implements Function0 {
    public final int mode;
    public final Context context;
    public final FeedbackDetailViewModel viewModel;
    public final NavBackStack backStack;

    public SendRepliesReadEventAction(Context context, FeedbackDetailViewModel feedbackDetailViewModel, NavBackStack navBackStack, int i) {
        this.mode = i;
        this.context = context;
        this.viewModel = feedbackDetailViewModel;
        this.backStack = navBackStack;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // The bus is looked up from the app component through the Context on each call,
                // not cached.
                PageResultEventBus eventBus = AppComponentProvider.getAppComponent(this.context);
                // The flag is read at invoke time, so it reflects replies marked read while the
                // page was open.
                FeedbackAllRepliesReadEvent feedbackAllRepliesReadEvent = new FeedbackAllRepliesReadEvent(this.viewModel.isAllRepliesRead());
                // The KClass string is the map key, so every sender and receiver of this event
                // type shares one channel.
                String string = Reflection.getOrCreateKotlinClass(FeedbackAllRepliesReadEvent.class).toString();
                // Create the channel for this event type on first use
                if (!eventBus.getChannels().containsKey(string)) {
                    // Capacity -2 is kotlinx's Channel.BUFFERED, the default buffer size; SUSPEND
                    // is the overflow policy for suspending senders.
                    eventBus.getChannels().put(string, kotlinx.coroutines.channels.ChannelKt.Channel(-2, BufferOverflow.SUSPEND, null));
                }
                kotlinx.coroutines.channels.Channel channel = (kotlinx.coroutines.channels.Channel) eventBus.getChannels().get(string);
                if (channel != null) {
                    // offer never suspends; if the buffer is full it returns false and this event
                    // is dropped.
                    channel.offer(feedbackAllRepliesReadEvent);
                }
                NavBackStack navBackStack = this.backStack;
                if (navBackStack != null) {
                    // The pop happens after publishing, so the event is queued before navigation
                    // changes.
                    AppNavigatorKt.popAndEnsureLauncher(navBackStack);
                }
                return Unit.INSTANCE;
            default:
                PageResultEventBus eventBus2 = AppComponentProvider.getAppComponent(this.context);
                FeedbackAllRepliesReadEvent feedbackAllRepliesReadEvent2 = new FeedbackAllRepliesReadEvent(this.viewModel.isAllRepliesRead());
                String string2 = Reflection.getOrCreateKotlinClass(FeedbackAllRepliesReadEvent.class).toString();
                if (!eventBus2.getChannels().containsKey(string2)) {
                    eventBus2.getChannels().put(string2, kotlinx.coroutines.channels.ChannelKt.Channel(-2, BufferOverflow.SUSPEND, null));
                }
                kotlinx.coroutines.channels.Channel channel2 = (kotlinx.coroutines.channels.Channel) eventBus2.getChannels().get(string2);
                if (channel2 != null) {
                    channel2.offer(feedbackAllRepliesReadEvent2);
                }
                NavBackStack navBackStack2 = this.backStack;
                if (navBackStack2 != null) {
                    AppNavigatorKt.popAndEnsureLauncher(navBackStack2);
                }
                return Unit.INSTANCE;
        }
    }
}
