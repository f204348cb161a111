package com.zb.sph.zaobaochina.utils.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.zb.sph.zaobaochina.core.ui.widget.container.CustomRefreshFooter
import com.zb.sph.zaobaochina.core.ui.widget.container.CustomRefreshHeader

/**
 * The app's pull-to-refresh header and load-more footer (the Lottie indicators of
 * SmartRefreshLayout), set as UltraSwipeRefresh's defaults when the Application class loads. A
 * list without its own success flag shows no "refreshed" notice.
 */
object SwipeRefreshIndicators {
    val headerIndicator: @Composable (UltraSwipeRefreshState) -> Unit = { state ->
        CustomRefreshHeader(state, remember { mutableStateOf(false) })
    }

    val footerIndicator: @Composable (UltraSwipeRefreshState) -> Unit = { state ->
        CustomRefreshFooter(state)
    }
}
