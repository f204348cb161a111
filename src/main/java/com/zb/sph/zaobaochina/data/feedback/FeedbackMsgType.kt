package com.zb.sph.zaobaochina.data.feedback

/**
 * 意见反馈消息类型
 */
enum class FeedbackMsgType {
    /**
     * Carries no field; ordinal follows declaration order, so reordering changes it.
     */
    UserFeedbackMsg,    //用户反馈消息
    ZbManagerFeedbackMsg  //客服回复消息
}
