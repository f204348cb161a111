package com.zb.sph.zaobaochina.ui.page.home

/**
 * Row codes of the mine page lists; the page's click handlers switch on them.
 */
object Constants {
    // System settings rows
    const val SETTINGS_PUSH_NOTIFICATION = 0
    const val SETTINGS_UI_DISPLAY_MODE = 1
    const val SETTINGS_CONFIGURATION_FONT_LEVEL = 2
    const val SETTINGS_VIDEO_PLAY_MGR = 3
    const val SETTINGS_VERSION_CHECK = 4
    const val SETTINGS_CLEAR_CACHE = 5

    // Service rows
    const val SETTINGS_FAQ_EXPLAIN = 0
    const val SETTINGS_ADS_COOPERATION = 1
    const val SETTINGS_PRIVACY_POLICY = 2
    const val SETTINGS_USER_POLICY = 3
    const val SETTINGS_ABOUT_US = 4
    const val SETTINGS_QR_SCAN = 5
}
