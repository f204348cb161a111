/*
 * A Gson type token for ArrayList<NewsColumnInfo>, so list elements parse as NewsColumnInfo.
 */
package com.zb.sph.zaobaochina.app.config

import com.google.gson.reflect.TypeToken
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo

class AppGlobalConfigUseRemoteOrLocalNewsColumnTypeToken1 : TypeToken<ArrayList<NewsColumnInfo>>()
