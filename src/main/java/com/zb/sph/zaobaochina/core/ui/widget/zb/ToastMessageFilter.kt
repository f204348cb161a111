/*
 * Returns true only for ToastMessage instances, matching the messageFilter parameter of
 * collectToastMessages.
 */
package com.zb.sph.zaobaochina.core.ui.widget.zb

import com.sg.selsadex.zb.theme.ui.toast.ToastItem
import com.sg.selsadex.zb.theme.ui.toast.ToastMessage

internal suspend fun isToastMessage(item: ToastItem): Boolean {
    return when (item) {
        is ToastMessage -> true
        else -> false
    }
}
