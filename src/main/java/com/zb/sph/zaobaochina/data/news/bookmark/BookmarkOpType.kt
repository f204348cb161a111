/*
 * Defines the two bookmark operations; each holds the string resource id of its tip text.
 */
package com.zb.sph.zaobaochina.data.news.bookmark

import androidx.annotation.StringRes
import com.zb.sph.zaobaochina.R

sealed class BookmarkOpType(@StringRes val tipTextId: Int) {
    data object Add : BookmarkOpType(R.string.app_article_collect_success)
    data object Delete : BookmarkOpType(R.string.app_article_collect_cancel)
}
