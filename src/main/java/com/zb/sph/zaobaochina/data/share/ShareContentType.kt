/*
 * Names the kinds of shared content, each keyed by a string value, and turns a string back into
 * its entry.
 */
package com.zb.sph.zaobaochina.data.share

/**
 * 分享内容类型
 */
enum class ShareContentType(val value: String) {
    Unknown(""),
    Article("article"),//文章分享
    TtsWebPage("ttsWebPage"),//音频播放页面分享
    LongImage("longImage"),//长图分享
    Image("image"),//图片分享
    Link("link"),
    CopyLink("copyLink"),//复制链接
    WechatSession("wechatSession"),//微信好友分享
    WechatTimeLine("WechatTimeLine");//微信朋友圈分享

    companion object {
        /** 仅当恰好有一项匹配时返回该项，否则返回Unknown */
        @JvmStatic
        fun parse(value: String): ShareContentType {
            // Filtering keeps every match so that singleOrNull can reject duplicates; the match is
            // case-sensitive, so "Article" falls back to Unknown while "article" gives Article.
            return ShareContentType.entries.filter {
                it.value == value
            }.singleOrNull() ?: Unknown
        }
    }
}
