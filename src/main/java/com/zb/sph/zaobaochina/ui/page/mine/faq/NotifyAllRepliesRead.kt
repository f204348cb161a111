/*
 * Publishes the view model's all-replies-read flag as an event on an app-wide channel map keyed by
 * event class, creating that channel first if the map has none yet.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import android.content.Context
import com.zb.sph.zaobaochina.data.results.FeedbackAllRepliesReadEvent
import com.zb.sph.zaobaochina.ui.router.AppComponentProvider
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackDetailViewModel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

internal suspend fun notifyAllRepliesRead(context: Context, viewModel: FeedbackDetailViewModel) {
    val component = AppComponentProvider.getAppComponent(context)
    val event = FeedbackAllRepliesReadEvent(viewModel.isAllRepliesRead)
    // 以事件类型作为 key, 没有对应的 channel 时先创建一个
    val key = FeedbackAllRepliesReadEvent::class.toString()
    // The key is the KClass string, so any reader must build the key the same way to find this
    // channel.
    if (!component.channels.containsKey(key)) {
        // A buffered channel lets trySend succeed with no waiting receiver until the buffer fills;
        // on a full buffer trySend fails and, as its result is ignored, the event is lost, since
        // SUSPEND only affects send.
        component.channels[key] = Channel(Channel.BUFFERED, BufferOverflow.SUSPEND)
    }
    (component.channels[key] as Channel<FeedbackAllRepliesReadEvent>?)?.trySend(event)
}
