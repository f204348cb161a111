/*
 * A Gson type token for ArrayList<NewsColumnInfo>, giving Gson the element class at runtime.
 */
package com.zb.sph.zaobaochina.app.config

import com.google.gson.reflect.TypeToken
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo

class AppGlobalConfigUseRemoteOrLocalNewsColumnTypeToken2 : TypeToken<ArrayList<NewsColumnInfo>>()
