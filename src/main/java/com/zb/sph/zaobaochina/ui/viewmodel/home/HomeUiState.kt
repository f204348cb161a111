/*
 * Holds one immutable snapshot of the home screen: bottom navigation columns, selected main and
 * home index tabs, menu visibility, the column list with its update timestamp, and a pending
 * deeplink payload. Changes are made by copying, as PageIndexUpdater's mode 0 does.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home

import com.zb.sph.zaobaochina.core.receiver.Consumable
import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo

data class HomeUiState(
    val isInitialized: Boolean,
    val bottomNavColumnInfos: List<NewsColumnInfo>,
    val isCreationParamsHandled: Boolean,
    val mainTabIndex: Int,
    val isNewsColumnMenuViewVisible: Boolean,
    val homeIndexTabSelectedIndex: Int,
    val homeIndexChildTabSelectedIndex: Int,
    val homeIndexColumnsUpdateTimestamp: Long,
    val homeIndexNewsColumnInfos: List<NewsColumnInfo>,
    val deeplinkCmdData: Consumable?,
) : ViewModelMarker {

    /**
     * Prints every field, but under the label UIState rather than HomeUiState, so log lines carry
     * that name.
     */
    override fun toString(): String =
        "UIState(isInitialized=$isInitialized, bottomNavColumnInfos=$bottomNavColumnInfos" +
            ", isCreationParamsHandled=$isCreationParamsHandled, mainTabIndex=$mainTabIndex" +
            ", isNewsColumnMenuViewVisible=$isNewsColumnMenuViewVisible" +
            ", homeIndexTabSelectedIndex=$homeIndexTabSelectedIndex" +
            ", homeIndexChildTabSelectedIndex=$homeIndexChildTabSelectedIndex" +
            ", homeIndexColumnsUpdateTimestamp=$homeIndexColumnsUpdateTimestamp" +
            ", homeIndexNewsColumnInfos=$homeIndexNewsColumnInfos, deeplinkCmdData=$deeplinkCmdData)"
}
