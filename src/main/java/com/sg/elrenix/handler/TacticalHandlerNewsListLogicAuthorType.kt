package com.sg.elrenix.handler

import com.google.gson.reflect.TypeToken
import com.sg.elrenix.model.NewsAuthorAnalyticsInfo

/**
 * 作者页分析方法
 */
class TacticalHandlerNewsListLogicAuthorType : TypeToken<NewsAuthorAnalyticsInfo>()
