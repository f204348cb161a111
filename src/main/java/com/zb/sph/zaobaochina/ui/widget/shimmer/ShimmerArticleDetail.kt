/*
 * Draws a still skeleton of an article page: three title bars, a placeholder picture, a centred
 * caption bar and sixteen body lines, all filled with the palette's shimmer highlight colour.
 * ShimmerArticleDetailView adds the animated shimmer modifier, and ShimmerArticleDetailViewContent
 * lays out the shapes. Sizes come from LocalDimens, and colours and night mode come from the theme
 * locals.
 */
package com.zb.sph.zaobaochina.ui.widget.shimmer

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import coil3.compose.AsyncImage
import com.sg.selsadex.zb.audio_player.ui.page.clipRounded
import com.valentinilk.shimmer.shimmer
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import dimens.LocalDimens
import app.theme.LocalColorPallet
import app.theme.LocalUiUseDarkTheme

@Composable
fun ShimmerArticleDetailView() {
    // The shimmer modifier goes on the content's root column, so one animation sweeps over every
    // placeholder shape together.
    ShimmerArticleDetailViewContent(Modifier.shimmer())
}

@Composable
fun ShimmerArticleDetailViewContent(modifier: Modifier) {
    val d = LocalDimens.current
    val isNight = LocalUiUseDarkTheme.current
    val shimmerHightlights = LocalColorPallet.current.shimmerHighlight
    // The column fills the available space and insets every child by pagePadding horizontally and
    // sectionSpacing vertically, so each shape below only sets its own top gap.
    Column(
        modifier = modifier.graphicsLayer()
            .fillMaxSize()
            .background(LocalColorPallet.current.background)
            .padding(horizontal = d.pagePadding, vertical = d.sectionSpacing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Placeholder bars reuse pagePadding as their height, so all bars share one thickness;
        // this full-width bar stands for the first headline line.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(d.pagePadding)
                .background(shimmerHightlights)
        )
        Box(
            modifier = Modifier
                .padding(top = d.lineSpacing)
                .fillMaxWidth()
                .height(d.pagePadding)
                .background(shimmerHightlights)
        )
        // Uses shortLineWidth instead of full width, so the title block ends with a shorter line.
        Box(
            modifier = Modifier
                .padding(top = d.lineSpacing)
                .width(d.shortLineWidth)
                .height(d.pagePadding)
                .background(shimmerHightlights)
        )
        // API 24 and below load the placeholder picture through Coil instead of a painter.
        if (Build.VERSION.SDK_INT > 24) {
            // Height follows width at 1.5 to 1, so a picture 300 dp wide is 200 dp tall. The night
            // or day drawable is chosen by the dark-theme flag.
            Image(
                painter = drawablePainter(
                    if (isNight) {
                        R.mipmap.ic_article_shimmer_pic_new_night
                    } else {
                        R.mipmap.ic_article_shimmer_pic_new
                    }
                ),
                contentDescription = null,
                modifier = (Modifier
                        .padding(top = d.sectionSpacing)
                        .fillMaxWidth()
                        .aspectRatio(1.5f)).clipRounded(d).background(shimmerHightlights)
            )
        } else {
            // Placed the same way as the painter branch but with a ratio of 1.4933333, so a
            // picture 300 dp wide is about 200.9 dp tall.
            AsyncImage(
                model = if (isNight) {
                    R.mipmap.ic_article_shimmer_pic_new_night
                } else {
                    R.mipmap.ic_article_shimmer_pic_new
                },
                contentDescription = null,
                modifier = (Modifier
                        .padding(top = d.sectionSpacing)
                        .fillMaxWidth()
                        .aspectRatio(1.4933333f)).clipRounded(d).background(shimmerHightlights)
            )
        }
        // One short bar centred across the width, unlike the left-aligned bars around it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = d.lineSpacing),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            Box(
                modifier = Modifier
                    .width(d.shortLineWidth)
                    .height(d.pagePadding)
                    .background(shimmerHightlights)
            )
        }
        // Sixteen full-width body lines, each spaced from the one above by lineSpacing.
        repeat(16) {
            Box(
                modifier = Modifier
                    .padding(top = d.lineSpacing)
                    .fillMaxWidth()
                    .height(d.pagePadding)
                    .background(shimmerHightlights)
            )
        }
    }
}
