package com.zb.sph.zaobaochina.core.ui.widget.zb

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * What an ad slot shows in a preview (inspection mode), where no ad is loaded: a banner-high grey
 * block, darker in the dark theme.
 */
@Composable
fun AdPreviewPlaceholder(isDarkTheme: Boolean) {
    Box(
        Modifier
            .fillMaxWidth()
            .height(50.dp)
            .background(if (isDarkTheme) Color(0xFF3A3A3A) else Color(0xFFE0E0E0)),
    )
}
