/*
 * Hides the soft keyboard when a drag starts; a false flag or a null activity does nothing.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import android.app.Activity
import com.zb.sph.zaobaochina.utils.view.KeyboardUtils

internal fun hideKeyboardOnDrag(activity: Activity?, dragged: Boolean) {
    if (dragged) activity?.let { KeyboardUtils.hide(it) }
}
