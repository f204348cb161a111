package com.sg.elrenix.handler

import com.google.gson.reflect.TypeToken
import com.zb.sph.zaobaochina.data.news.analytic.NewsAuthorAnalyticsInfo

/**
 * 作者页分析方法
 */
class TacticalHandlerNewsListLogicAuthorType : TypeToken<NewsAuthorAnalyticsInfo>()
