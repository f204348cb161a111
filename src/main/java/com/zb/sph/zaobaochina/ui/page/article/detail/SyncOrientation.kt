/*
 * Locks the activity to landscape while a WebView custom view is shown, and to portrait otherwise.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.compose.runtime.State
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleUiState

/**
 * 根据自定义视图状态切换页面方向
 * @param activity 当前承载页面的 Activity
 * @param uiState 页面状态，用于判断是否处于自定义视图模式
 */
fun syncOrientation(
    activity: Activity?,
    uiState: State<ArticleUiState>
) {
    // When the activity is null, this call does nothing.
    activity?.requestedOrientation = if (!uiState.value.hasCustomView) {
        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    } else {
        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }
}
