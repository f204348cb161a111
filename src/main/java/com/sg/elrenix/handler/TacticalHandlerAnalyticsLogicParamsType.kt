package com.sg.elrenix.handler

import com.google.gson.reflect.TypeToken
import com.sg.elrenix.model.HybridAnalyticsParamsInfo

/**
 * 分析方法参数
 */
class TacticalHandlerAnalyticsLogicParamsType : TypeToken<HybridAnalyticsParamsInfo>()
