/*
 * Writes the index into shared Compose state, so snapshot readers of selectedTabIndex see the
 * change.
 */
package com.zb.sph.zaobaochina.ui.page.home

import androidx.compose.runtime.MutableIntState

fun setTabIndex(selectedTabIndex: MutableIntState, index: Int) {
    selectedTabIndex.intValue = index
}
