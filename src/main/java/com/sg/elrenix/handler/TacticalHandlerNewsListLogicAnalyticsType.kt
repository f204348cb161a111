package com.sg.elrenix.handler

import com.google.gson.reflect.TypeToken
import com.sg.elrenix.model.NewsListAnalyticsInfo

/**
 * 文章列表页分析方法
 */
class TacticalHandlerNewsListLogicAnalyticsType : TypeToken<NewsListAnalyticsInfo>()
