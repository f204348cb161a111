/*
 * Calls onSearch with an empty string and true, then requests focus when focusRequester is not
 * null; kind 0 and any other kind take the same steps.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark

import androidx.compose.ui.focus.FocusRequester

class SearchFocusAction(
    val onSearch: (String, Boolean) -> Unit,
    val focusRequester: FocusRequester?,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                onSearch("", true)
                focusRequester?.requestFocus()
            }
            else -> {
                onSearch("", true)
                focusRequester?.requestFocus()
            }
        }
    }
}
