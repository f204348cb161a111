/*
 * Renders a caption overlay for a gallery page as a full-width column over a 40% black background,
 * with the whole overlay faded by `alpha`. Its height is capped at half of `maxHeight`, which is
 * taken as a dp count. Text longer than that cap scrolls vertically, and the text itself is
 * centred.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import app.theme.ColorPaletteLocals
import dimens.Dimens

@Composable
internal fun AnimatedVisibilityScope.ArticleGalleryPageItemContent(
    alpha: Float,
    maxHeight: Float,
    theme: Dimens,
    text: String,
) {
    // Modifier order matters here: `alpha` comes first, so it fades the background and the text
    // together. `sizeIn` comes before `verticalScroll`, so the cap bounds the scroll viewport
    // rather than the content. `background` precedes both paddings, so the tint also covers the
    // padding and the navigation-bar inset. For example, a `maxHeight` of 800 gives a 400.dp cap.
    Column(
        modifier = Modifier
            .alpha(alpha)
            .fillMaxWidth()
            .sizeIn(maxHeight = (maxHeight / 2f).dp)
            .background(color = colorResource(R.color.black).copy(alpha = 0.4f))
            .verticalScroll(state = rememberScrollState())
            .padding(theme.contentPadding)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // `fillMaxWidth` is what makes `TextAlign.Center` centre the text across the whole
        // overlay.
        ZbText(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            type = TypographyType.Label3,
            fontSize = theme.textSize,
            lineHeight = 1.2.em,
            textAlign = TextAlign.Center,
            color = ColorPaletteLocals.getLocalColorPallet().current.overlayText,
        )
    }
}
