package com.zb.sph.zaobaochina.data.feedback

/**
 * 意见反馈消息状态
 */
enum class FeedbackMsgStatus {
    /**
     * No explicit values, so reordering or renaming changes ordinal and name.
     */
    Sending,        //发送中
    Success,        //发送成功
    Failure         //发送失败
}
