/*
 * Keeps ArrayList<NewsColumnInfo> at runtime so Gson can deserialize column lists.
 */
package com.zb.sph.zaobaochina.ui.page.home

import com.google.gson.reflect.TypeToken
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo

class NewsColumnsEndOrderTypeToken2 : TypeToken<ArrayList<NewsColumnInfo>>()
