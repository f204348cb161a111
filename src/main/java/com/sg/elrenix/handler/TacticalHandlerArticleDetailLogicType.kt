package com.sg.elrenix.handler

import com.google.gson.reflect.TypeToken
import com.zb.sph.zaobaochina.data.news.article.NewsArticleInfo

/**
 * 进入文章详情方法
 */
class TacticalHandlerArticleDetailLogicType : TypeToken<NewsArticleInfo>()
