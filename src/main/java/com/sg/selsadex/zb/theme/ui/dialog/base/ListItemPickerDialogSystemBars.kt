/*
 * Applies the shared system-bar style to a dialog window; a null window does nothing.
 */
package com.sg.selsadex.zb.theme.ui.dialog.base

import android.view.Window
import com.sg.selsadex.zb.common.compose.systembar.SystemBarStyler

internal fun applySystemBars(window: Window?) {
    // 对话框窗口存在时应用系统栏样式
    window?.let { w ->
        SystemBarStyler.applyStyle(w, false, false, null)
    }
}
