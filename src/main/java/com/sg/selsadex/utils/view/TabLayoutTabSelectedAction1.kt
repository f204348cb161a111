/*
 * Tab-selected handler that ignores the given TabLayout.Tab and does nothing.
 */
package com.sg.selsadex.utils.view

import com.google.android.material.tabs.TabLayout

val TAB_LAYOUT_TAB_SELECTED_ACTION_1: (TabLayout.Tab) -> Unit = {

}
