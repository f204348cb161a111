/*
 * Lists share channels with the labels they are reported under; WechatSession gives "wechat" and
 * WechatTimeLine gives "moments".
 */
package com.zb.sph.zaobaochina.core.analytic.statistics.usecase

enum class ShareType(val value: String) {
    ShareLink("share link"),
    Screenshot("screenshot"),
    CopyLink("copy link"),
    WechatSession("wechat"),
    WechatTimeLine("moments");

    override fun toString(): String = value
}
