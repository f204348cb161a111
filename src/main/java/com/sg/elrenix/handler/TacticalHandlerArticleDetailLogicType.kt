package com.sg.elrenix.handler

import com.google.gson.reflect.TypeToken
import com.sg.elrenix.model.NewsArticleInfo

/**
 * 进入文章详情方法
 */
class TacticalHandlerArticleDetailLogicType : TypeToken<NewsArticleInfo>()
