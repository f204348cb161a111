package com.zb.sph.zaobaochina.data.results

/**
 * 所有回复的回复消息全部已读数据模型
 */
class FeedbackAllRepliesReadEvent(
    val isRead: Boolean = false
)
