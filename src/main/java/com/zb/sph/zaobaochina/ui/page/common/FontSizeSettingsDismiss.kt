/*
 * Dismisses the font-size settings sheet by passing its state to dismissSheet, together with an
 * ArticleDetailNavAction on appNavigator with action 13. Because it suspends, it must be called
 * from a coroutine.
 */
package com.zb.sph.zaobaochina.ui.page.common

import androidx.compose.material3.SheetState
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.ui.page.article.detail.ArticleDetailNavAction
import com.zb.sph.zaobaochina.utils.view.dismissSheet

suspend fun dismissFontSizeSettings(
    actionSheetDialogState: SheetState,
    appNavigator: NavBackStack<NavKey>
) {
    dismissSheet(
        sheetState = actionSheetDialogState,
        action = ArticleDetailNavAction(
            stack = appNavigator,
            action = 13
        )
    )
}
