/*
 * Finds a window token from the focused view, or else the decor view, and asks the input method
 * service to hide input for that window.
 */
package com.zb.sph.zaobaochina.utils.view

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * Hides the soft keyboard of an activity's window.
 */
object KeyboardUtils {
    @JvmStatic
    fun hide(activity: Activity) {
        // Without a focused view, a window or a token, the call returns before the service is
        // looked up.
        val token = (activity.currentFocus ?: activity.window?.decorView)?.windowToken ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(token, 0)
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity) = hide(activity)
}
