/*
 * Lets a dialog window draw into the short-edge display cutout; a null window or null attributes
 * leave nothing changed.
 */
package com.zb.sph.zaobaochina.ui.page.article.video

import android.os.Build
import android.view.Window
import android.view.WindowManager

private suspend fun applyDialogWindowFlags(window: Window?) {
    window?.let {
        // Assigning attributes back is what makes the window pick up the edited layout params.
        it.attributes = it.attributes?.apply {

            // The cutout mode field only exists from API 28.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
    }
}
