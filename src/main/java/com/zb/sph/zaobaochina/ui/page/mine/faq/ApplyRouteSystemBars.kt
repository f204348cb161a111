/*
 * Applies inverted system bar settings only while the current route is FeedbackDetail; for every
 * other route it does nothing.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import android.content.Context
import androidx.compose.runtime.State
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.SystemBarHelper
import com.zb.sph.zaobaochina.ui.router.AppNavRouter

private fun applyRouteSystemBars(
    context: Context,
    useDarkTheme: Boolean,
    curNavKey: State<NavKey>
) {
    // [AppNavRouter.FeedbackDetail] 页面的 systemBarTheme 深色浅色, 是根据正常的逻辑取反
    if (curNavKey.value is AppNavRouter.FeedbackDetail) {
        // Both flags get the negated theme, so a dark app theme (true) passes false twice and a
        // light one passes true twice.
        SystemBarHelper.applySystemBarConfig(
            context,
            !useDarkTheme,
            !useDarkTheme,
            null
        )
    }
}
