/*
 * Returns a coroutine block that hands a non-null window to SystemBarHelper.updateSystemBars with
 * false, false and null, and does nothing for null.
 */
package com.sg.selsadex.zb.audio_player.ui.dialog

import android.view.Window
import com.sg.selsadex.zb.common.compose.systembar.SystemBarHelper
import kotlinx.coroutines.CoroutineScope

internal fun AudioPlayListSettingsDialogFragmentWindowLambda(
    window: Window?
): suspend CoroutineScope.() -> Unit = {
    window?.let { SystemBarHelper.updateSystemBars(it, false, false, null) }
    Unit
}
