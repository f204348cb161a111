/*
 * Names the share operations by string value; parse returns the matching entry, or null when none
 * matches.
 */
package com.zb.sph.zaobaochina.data.share

/**
 * 分享操作类型
 */
enum class ShareOpType(val value: String) {
    Open("open"),
    Close("close"),
    Share("share"),
    ;

    companion object {
        @JvmStatic
        fun parse(value: String?): ShareOpType? = ShareOpType.entries.firstOrNull { it.value == value }
    }
}
