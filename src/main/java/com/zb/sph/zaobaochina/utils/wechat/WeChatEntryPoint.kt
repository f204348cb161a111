package com.zb.sph.zaobaochina.utils.wechat

/**
 * Hilt entry point of the singleton component that supplies WeChatUtil.
 */
interface WeChatEntryPoint {
    fun getWeChatUtil(): WeChatUtil
}
