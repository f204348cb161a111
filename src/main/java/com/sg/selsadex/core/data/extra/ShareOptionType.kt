package com.sg.selsadex.core.data.extra

/**
 * 分享选项Type
 */
enum class ShareOptionType(val value: Int) {
    /**
     * Codes start at 1, so no entry uses 0.
     */
    Link(1),
    LongImage(2), //长图分享
    CopyLink(3), //复制链接
    System(4),//系统分享
}
