package com.zb.sph.zaobaochina.app.migration

import com.google.gson.reflect.TypeToken
import com.zb.sph.zaobaochina.data.news.list.NewsItemInfo

/**
 * 书签迁移时将数据解析为 NewsItemInfo 所用的 Gson 类型令牌。
 */
internal class BookmarkRawQueryNewsItemTypeToken : TypeToken<NewsItemInfo>()
