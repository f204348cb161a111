/*
 * Passes a sort index change and its word-list flag straight to the view model's onSortChanged.
 */
package com.zb.sph.zaobaochina.ui.page.search

import com.zb.sph.zaobaochina.ui.viewmodel.search.NewsSearchViewModel

fun NewsSearchViewModel.applySortChange(index: Int, submitFromWords: Boolean) {
    onSortChanged(index, submitFromWords)
}
