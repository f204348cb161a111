/*
 * Gson TypeToken for parsing JSON into ArticleDetailInfo.GalleryInfo objects.
 */
package com.zb.sph.zaobaochina.app.handler

import com.google.gson.reflect.TypeToken
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo

class GalleryInfoTypeToken : TypeToken<ArticleDetailInfo.GalleryInfo>()
