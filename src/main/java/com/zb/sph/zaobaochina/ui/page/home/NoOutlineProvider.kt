/*
 * Gives any view that uses it an empty outline, so the view casts no elevation shadow.
 */
package com.zb.sph.zaobaochina.ui.page.home

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class NoOutlineProvider  : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        // 设置空轮廓
        outline.setEmpty()
    }
}
