/*
 * Gson TypeToken for parsing JSON into NewsArticleInfo.MetaInfo objects.
 */
package com.zb.sph.zaobaochina.app.handler

import com.google.gson.reflect.TypeToken
import com.zb.sph.zaobaochina.data.news.article.NewsArticleInfo

class AnalyticDataMetaInfoTypeToken : TypeToken<NewsArticleInfo.MetaInfo>()
