/*
 * Shows the reading font-size settings over a themed background and keeps the chosen level in sync
 * between the slider, the screen state and appConfig.
 */
package com.sg.selsadex.ui.mine.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.colorResource
import com.sg.selsadex.R
import com.sg.selsadex.core.ui.activity.ActivityBackground
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class VideoPlayMgrActivity : Hilt_VideoPlayMgrActivity() {
    @Composable
    override fun ActivityContentView(){
        val isDarkTheme = uiDisplayModeController.isDarkTheme()
        // remember reads appConfig only on first composition, so later outside changes to the
        // stored level are not seen here.
        var mFontLevel by remember { mutableIntStateOf(appConfig.fontLevel().value) }

        ActivityBackground.Background(
            useDarkTheme = isDarkTheme,
            additionalBackgroundColor = colorResource(
                id = if (!isDarkTheme) R.color.toolbar_bg_color else R.color.toolbar_bg_color_night
            ),
        )
        // A slider change writes appConfig first and then mFontLevel; the state write recomposes
        // this view so titleText gets the new level.
        AppUpgradeTipActivityEntryPoint.ActivityContent(
            useDarkTheme = isDarkTheme,
            titleText = mFontLevel,
            onSettingsBackClick = ::goBackToHistory,
            onSeekBarChange = {
                appConfig.fontLevel().value = it
                mFontLevel = it
            },
        )
    }

}
