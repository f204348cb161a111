package com.zb.sph.zaobaochina.data.feedback

/**
 * description:意见反馈 发送消息的用户类型
 */
enum class FeedbackRole(val value: Int) {
    /**
     * The value is explicit, so reordering entries leaves 0 and 1 unchanged.
     */
    User(0),            //用户
    ZbManager(1)        //客服
}
