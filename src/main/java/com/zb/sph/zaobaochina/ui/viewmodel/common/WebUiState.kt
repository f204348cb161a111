/*
 * Holds one immutable snapshot of a web page screen, covering title bar layout, orientation, load
 * error and history navigation. It is changed through copy by updaters such as
 * WebNavigationStateUpdater.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.common

import androidx.compose.ui.Alignment
import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.data.web.WebLoadErrorType

data class WebUiState(
    val title: String,
    val titleAlignment: Alignment,
    val hasActionMenus: Boolean,
    val hasBottomNavigationBar: Boolean,
    val isLandscapeOrientation: Boolean,
    val webErrorType: WebLoadErrorType,
    val orientationEnable: Boolean,
    val hasTitleBar: Boolean,
    val isPageFullScreen: Boolean,
    val webCanGoBackward: Boolean,
    val webCanGoForward: Boolean,
    val isCustomViewVisible: Boolean
) : ViewModelMarker {
    /**
     * Lists every field in declaration order under the name UIState, where the generated data
     * class text would use WebUiState.
     */
    override fun toString(): String =
        "UIState(title=$title, titleAlignment=$titleAlignment, hasActionMenus=$hasActionMenus" +
            ", hasBottomNavigationBar=$hasBottomNavigationBar, isLandscapeOrientation=$isLandscapeOrientation" +
            ", webErrorType=$webErrorType, orientationEnable=$orientationEnable, hasTitleBar=$hasTitleBar" +
            ", isPageFullScreen=$isPageFullScreen, webCanGoBackward=$webCanGoBackward" +
            ", webCanGoForward=$webCanGoForward, isCustomViewVisible=$isCustomViewVisible)"
}
