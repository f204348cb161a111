package com.zb.sph.zaobaochina.utils.wechat

/**
 * Marker type used as the lookup key for the singleton component that supplies WeChatUtil.
 */
interface WeChatEntryPoint
