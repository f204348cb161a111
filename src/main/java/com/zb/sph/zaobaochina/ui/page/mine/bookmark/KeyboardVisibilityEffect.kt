/*
 * Shows or hides the soft keyboard based on the UI state. Result mode hides it; any other mode
 * shows it only when no automatic search keyword exists.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark

import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.HistorySearchDisplayMode
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.HistorySearchUiState

internal fun syncKeyboardVisibility(
    keyboardController: SoftwareKeyboardController?,
    uiState: State<HistorySearchUiState>,
) {
    when (uiState.value.displayMode) {
        // A null controller makes both calls do nothing.
        HistorySearchDisplayMode.Result -> keyboardController?.hide()
        else -> {
            val keyword = uiState.value.autoSearchKeyword
            if (keyword.isNullOrEmpty()) {
                keyboardController?.show()
            }
        }
    }
}
