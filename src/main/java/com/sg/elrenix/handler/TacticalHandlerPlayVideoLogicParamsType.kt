package com.sg.elrenix.handler

import com.google.gson.reflect.TypeToken
import com.sg.elrenix.model.HybridAnalyticsParamsInfo

/**
 * 播放视频方法参数
 */
class TacticalHandlerPlayVideoLogicParamsType : TypeToken<HybridAnalyticsParamsInfo>()
