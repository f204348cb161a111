/*
 * A Gson type token that keeps the ArrayList<NewsColumnInfo> element type past erasure.
 */
package com.zb.sph.zaobaochina.app.config

import com.google.gson.reflect.TypeToken
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo

class AppGlobalConfigSmartMergeLambda13TypeToken : TypeToken<ArrayList<NewsColumnInfo>>()
