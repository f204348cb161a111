/*
 * An immutable snapshot of what a settings-style page shows: display mode and notification texts,
 * the cache size as a number and as text, the version name with upgrade and privacy-policy info,
 * and flags for two notification dialogs and a feedback reply badge. Changes go through copy(),
 * and toString prints every field under a short fixed label.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home

import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.data.app.AppPrivacyPolicyInfo
import com.zb.sph.zaobaochina.data.app.AppUpgradeVersionInfo

/**
 * All twelve properties are vals, so generated equals, hashCode and copy cover every one of them;
 * cacheSize and cacheSizeText are set separately, and nothing here keeps them in step.
 */
data class HomeMineUiState(
    val isPageActive: Boolean,
    val uiDisplayModeText: String?,
    val notificationStateText: String?,
    val cacheSize: Long,
    val cacheSizeText: String?,
    val versionName: String?,
    val appVersionInfo: AppUpgradeVersionInfo?,
    val appPrivacyPolicyInfo: AppPrivacyPolicyInfo?,
    val notificationAlertDialogVisible: Boolean,
    val notificationOnBoardingDialogVisible: Boolean,
    val feedbackNewReplyAlertSymbolVisible: Boolean,
    val isAllowShownNotificationOnBoardingDialog: Boolean,
) : ViewModelMarker {

    /**
     * Replaces the generated toString: the text starts with "UIState", not the class name, lists
     * the fields in declaration order, and prints the nested info objects through their own
     * toString.
     */
    override fun toString(): String =
        "UIState(isPageActive=$isPageActive, uiDisplayModeText=$uiDisplayModeText" +
            ", notificationStateText=$notificationStateText, cacheSize=$cacheSize" +
            ", cacheSizeText=$cacheSizeText, versionName=$versionName" +
            ", appVersionInfo=$appVersionInfo, appPrivacyPolicyInfo=$appPrivacyPolicyInfo" +
            ", notificationAlertDialogVisible=$notificationAlertDialogVisible" +
            ", notificationOnBoardingDialogVisible=$notificationOnBoardingDialogVisible" +
            ", feedbackNewReplyAlertSymbolVisible=$feedbackNewReplyAlertSymbolVisible" +
            ", isAllowShownNotificationOnBoardingDialog=$isAllowShownNotificationOnBoardingDialog)"
}
