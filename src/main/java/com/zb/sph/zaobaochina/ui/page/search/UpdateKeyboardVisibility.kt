/*
 * Hides the soft keyboard while results are shown and shows it in the word view when the keyword
 * is empty; otherwise it leaves the keyboard alone, and a null controller makes both calls do
 * nothing.
 */
package com.zb.sph.zaobaochina.ui.page.search

import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.zb.sph.zaobaochina.ui.viewmodel.search.SearchUiState

fun updateKeyboardVisibility(
    keyboardController: SoftwareKeyboardController?,
    uiState: State<SearchUiState>
) {
    if (uiState.value.displayMode == NewsSearchDisplayMode.SearchResult) {
        keyboardController?.hide()
    } else if (uiState.value.searchKeyword.isNullOrEmpty()) {
        keyboardController?.show()
    }
}
