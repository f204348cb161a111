/*
 * Opens the feedback detail screen and suspends until a FeedbackAllRepliesReadEvent arrives
 * through a shared channel map keyed by the event class's string form. When that event reports the
 * replies as read, the list item at itemIndex is marked read. The channel is created on first use
 * and primed with null. Then the route is pushed, and the first non-null value from the channel is
 * taken. Any exception other than cancellation is swallowed, so a failure leaves the list
 * unchanged.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.faq

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.data.feedback.FeedbackInfo
import com.zb.sph.zaobaochina.data.results.FeedbackAllRepliesReadEvent
import com.zb.sph.zaobaochina.ui.router.AppComponentProvider
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.router.pushRoute
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlin.coroutines.cancellation.CancellationException

/**
 * 打开反馈详情页面等待返回结果
 *
 * 主要功能：
 * 1. 订阅反馈结果事件
 * 2. 导航到反馈详情页面
 * 3. 等待用户返回
 * 4. 如果回复已读则更新对应条目的状态
 *
 * @param appNavigator 应用导航器
 * @param itemIndex 反馈条目在列表中的位置
 * @param feedbackInfo 要查看的反馈信息
 */
internal suspend fun FeedbackHistoryViewModel.openFeedbackDetailForResult(
    appNavigator: NavBackStack<NavKey>?,
    itemIndex: Int,
    feedbackInfo: FeedbackInfo
) {
    // Without a context, nothing is subscribed or navigated.
    val register = AppComponentProvider.getAppComponent(context ?: return)
    // 结果通道以事件类型为键
    val key = FeedbackAllRepliesReadEvent::class.toString()
    try {
        if (!register.channels.containsKey(key)) {
            register.channels[key] = Channel(Channel.BUFFERED, BufferOverflow.SUSPEND)
        }
        // The null is skipped by the filter below, so it never ends the wait.
        register.channels[key]?.trySend(null)
        appNavigator?.pushRoute(
            route = AppNavRouter.FeedbackDetail(
                feedbackInfo = feedbackInfo
            )
        )
        // If the channel closes before a non-null event arrives, firstOrNull gives null and no
        // update happens.
        register.channels[key]?.receiveAsFlow()
            ?.firstOrNull(excludeValuePredicate(null))
            ?.let { event ->
                if ((event as FeedbackAllRepliesReadEvent).isRead) {
                    updateUiState(ChangeMessageReadStatusUpdater(itemIndex))
                }
            }
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the caller still stops the wait.
        throw e
    } catch (_: Exception) {
    }
}
