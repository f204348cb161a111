/*
 * State of the article screen: an optional title, plus the author and the card built from it,
 * which ArticleAuthorCardMapper sets together.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.article

import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo

data class UIState (
    val initTitle: String?,
    val authorInfo: NewsAuthorInfo?,
    val authorCardInfo: NewsCardInfo?
) :  ViewModelMarker
