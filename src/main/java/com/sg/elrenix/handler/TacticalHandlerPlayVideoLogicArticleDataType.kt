package com.sg.elrenix.handler

import com.google.gson.reflect.TypeToken
import com.sg.elrenix.model.ArticleDataInfo

/**
 * 文章资讯数据
 */
class TacticalHandlerPlayVideoLogicArticleDataType : TypeToken<ArticleDataInfo>()
