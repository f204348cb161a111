/*
 * Applies system bar settings to the window when the context is an Activity; any other context
 * makes invoke do nothing. It writes the window attributes and sets both bar colours from their
 * Long values. It then drives an n3_2 controller on the decor view, using the swipe and dark-theme
 * flags.
 */
package com.sg.selsadex.core.ui.activity

import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.compose.ui.graphics.n0_2
import androidx.compose.ui.graphics.z_2
import androidx.core.view.n3_2

internal class ImmersiveSystemBarUpdate(
    private val localContext: Context,
    private val statusBarColor: Long,
    private val navigationBarColor: Long,
    private val isShortEdgesMode: Boolean,
    private val isSystemBarShowTransientBySwipe: Boolean,
    private val isDarkTheme: Boolean,
) : () -> Unit {
    override fun invoke() {
        val context = localContext
        if (context is Activity) {
            val window = context.window
            val lp = window.attributes
            // The short-edges change is only made on API 28 (P) and above, but the attributes are
            // written back on every version.
            if (isShortEdgesMode) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    com.bumptech.glide.load.resource.drawable.a_2.n(lp)
                }
            }
            window.attributes = lp
            window.statusBarColor =  n0_2.r(statusBarColor)
            window.navigationBarColor = n0_2.r(navigationBarColor)
            val controller = n3_2(window, window.decorView)
            // 128: display cutout inset type, 7: system bars inset types
            controller.a(128)
            if (isSystemBarShowTransientBySwipe) {
                controller.a(7)
                controller.d()
            } else {
                controller.e(7)
            }
            controller.c(!isDarkTheme)
            // In dark theme this flag comes from comparing navigationBarColor with z_2.g(); in
            // light theme it is always true, while c() receives the inverse of isDarkTheme.
            controller.b(if (isDarkTheme) {
                z_2.j(navigationBarColor, z_2.g())
            } else {
                true
            })
        }
    }
}
