package com.sg.elrenix.handler

import com.google.gson.reflect.TypeToken
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo

/**
 * 文章资讯数据
 */
class TacticalHandlerPlayVideoLogicArticleDataType : TypeToken<ArticleDataInfo>()
