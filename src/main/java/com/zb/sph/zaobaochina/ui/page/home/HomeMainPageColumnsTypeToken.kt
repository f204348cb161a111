/*
 * Keeps List<NewsColumnInfo> at runtime so Gson can deserialize column lists.
 */
package com.zb.sph.zaobaochina.ui.page.home

import com.google.gson.reflect.TypeToken
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo

class HomeMainPageColumnsTypeToken : TypeToken<List<NewsColumnInfo>>()
