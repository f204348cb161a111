package com.sg.elrenix.handler

import com.google.gson.reflect.TypeToken

/**
 * 分析方法map
 */
class TacticalHandlerAnalyticsLogicMapType : TypeToken<Map<String, Any>>()
