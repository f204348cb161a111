/*
 * Takes a DisposableEffectScope and picks its result by type: type 0 paints the navigation bar
 * dark gray and returns a NavigationBarColorRestorer holding the previous color and the window,
 * while any other type returns an ActivityDisposer for the activity.
 */
package com.sg.selsadex.zb.audio_player.ui.page

import android.app.Activity
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.zb.sph.zaobaochina.ui.page.home.ActivityDisposer

class WindowColorEffect(
    val activity: Activity?,
    val type: Int,
) : (DisposableEffectScope) -> Any {
    override fun invoke(scope: DisposableEffectScope) = when (type) {
        0 -> {
            val window = activity?.window
            val originalNavColor = window?.navigationBarColor
            window?.navigationBarColor = Color.DarkGray.toArgb()
            NavigationBarColorRestorer(originalNavColor, window)
        }

        else -> {
            ActivityDisposer(activity)
        }
    }
}
