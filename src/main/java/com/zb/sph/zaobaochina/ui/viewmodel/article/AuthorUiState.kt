/*
 * UI state holding an author's info and card info; either may be null, as in the view model's
 * initial state.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.article

import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo

data class AuthorUiState(
    val authorInfo: NewsAuthorInfo?,
    val authorCardInfo: NewsCardInfo?
) : ViewModelMarker
