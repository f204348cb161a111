/*
 * Small view helpers: a Compose painter for a drawable resource, and removal of a view from its
 * parent.
 */
package com.zb.sph.zaobaochina.utils.view

import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import com.google.accompanist.drawablepainter.rememberDrawablePainter

/**
 * Loads the drawable through AppCompatResources, which also handles vector drawables, and
 * remembers a painter for it.
 */
@Composable
fun drawablePainter(@DrawableRes drawId: Int): Painter = rememberDrawablePainter(
    drawable = AppCompatResources.getDrawable(
        LocalContext.current,
        drawId
    )
)

/**
 * 从父视图中移除自己
 */
fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}
