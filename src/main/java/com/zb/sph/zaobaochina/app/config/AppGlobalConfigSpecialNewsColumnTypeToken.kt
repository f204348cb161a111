/*
 * A Gson type token for List<NewsColumnInfo>, keeping the element type past erasure.
 */
package com.zb.sph.zaobaochina.app.config

import com.google.gson.reflect.TypeToken
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo

class AppGlobalConfigSpecialNewsColumnTypeToken : TypeToken<List<NewsColumnInfo>>()
