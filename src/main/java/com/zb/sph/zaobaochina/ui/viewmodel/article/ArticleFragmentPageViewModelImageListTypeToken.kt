package com.zb.sph.zaobaochina.ui.viewmodel.article

import com.google.gson.reflect.TypeToken
import com.zb.sph.zaobaochina.data.news.list.ImageInfo

/**
 * 网页图片数据定义
 */
class ArticleFragmentPageViewModelImageListTypeToken: TypeToken<List<ImageInfo>>()
