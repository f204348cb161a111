/*
 * Builds the bar by handing the caller's modifier and back callback straight to ZbTitleBar and
 * supplying the title text as its content lambda.
 */
package com.zb.sph.zaobaochina.core.ui.widget.toolbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.cyletor.theme.ui.base.ZbText
import com.cyletor.theme.ui.base.ZbTitleBar
import com.sg.selsadex.zb.theme.font.TypographyType
import app.theme.LocalColorPallet as LocalColorPalette

/**
 * Title bar of the settings sub-pages: the back icon and the page title.
 */
@Composable
fun ZbTopAppBar(
    title: String,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // onBackClick is forwarded unchanged, so the caller alone decides what back does.
    ZbTitleBar(modifier = modifier, showTitle = true, onBack = onBackClick) {
        // The colour comes from the palette that the enclosing composition provides.
        ZbText(text = title, type = TypographyType.SubHeader2, color = LocalColorPalette.current.titleTextColor())
    }
}
