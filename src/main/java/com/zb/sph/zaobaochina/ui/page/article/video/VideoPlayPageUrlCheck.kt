/*
 * run must be called from a coroutine: an empty URL shows a toast and pops back toward home, while
 * any non-empty string, blank included, passes untouched.
 */
package com.zb.sph.zaobaochina.ui.page.article.video

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.ui.router.popAndEnsureHome
import com.zb.sph.zaobaochina.utils.view.showToastSuspend

class VideoPlayPageUrlCheck (
    private val videoUrl: String,
    private val appNavigator: NavBackStack<NavKey>?

) {
    suspend fun run() {
        if (videoUrl.isEmpty()) {
            showToastSuspend("视频地址为空")
            // 关闭页面
            appNavigator?.popAndEnsureHome()
        }
    }
}
