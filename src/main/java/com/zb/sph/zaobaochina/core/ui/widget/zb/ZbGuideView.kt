package com.zb.sph.zaobaochina.core.ui.widget.zb

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color

/**
 * 引导遮罩：covers the modifier's area with [maskColor]. The guide type says what the guide points
 * at ([offset] is its position); [NoneType] points at nothing, so only the mask is drawn.
 * (ZbGuideViewKt.java is this function's compiled form.)
 */
@Composable
fun ZbGuideView(modifier: Modifier, maskColor: Color, offset: Offset, guideType: NoneType) {
    Canvas(modifier) {
        drawRect(color = maskColor)
    }
}
