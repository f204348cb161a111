package com.sg.elrenix.handler

import com.google.gson.reflect.TypeToken
import com.zb.sph.zaobaochina.data.news.article.NewsArticleInfo

/**
 * 文章meta信息
 */
class TacticalHandlerPlayVideoLogicMetaType : TypeToken<NewsArticleInfo.MetaInfo>()
