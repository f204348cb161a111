/*
 * Lays out the mine page header in the caller's ConstraintLayout: a full-width background image
 * and a shortcut row pinned to the same top edge, so the row overlaps the image. The row is built
 * from a two-entry list of string, icon and test tag, and each entry's list position is the code
 * it reports on tap, so reordering the list changes what callers receive. The row's coordinates go
 * out through onPageAction on each placement, not just once.
 */
package com.zb.sph.zaobaochina.ui.page.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.cyletor.theme.ui.base.ZbText
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.theme.font.TypographyType
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import app.theme.LocalColorPallet
import app.theme.LocalUiUseDarkTheme
import dimens.LocalDimens

/**
 * Mine page header: the themed background image with a rounded row of two shortcuts over it.
 * onUserAction gets the shortcut index (0 reading history, 1 bookmarks); onPageAction gets the
 * row's LayoutCoordinates each time it is placed (the user guide points at it).
 */
@Composable
fun ConstraintLayoutScope.MineHeaderContent(
    onUserAction: (Int) -> Unit,
    onPageAction: (Any?) -> Unit,
) {
    // Every spacing, icon size and corner radius below comes from these dimens.
    val dimens = LocalDimens.current
    // Only the background art follows this flag, and the shortcut icons are the same in both
    // themes.
    val isDarkTheme = LocalUiUseDarkTheme.current
    // Each Triple holds a string resource, a drawable and a test tag. A third entry would report
    // index 2 and take an equal share of the row through weight.
    val items = listOf(
        Triple(R.string.home_mine_page_read_history, R.drawable.ic_mine_settings_history, "btn_show_history"),
        Triple(R.string.home_mine_page_bookmark, R.drawable.ic_mine_settings_bookmark, "btn_show_favorite"),
    )
    // Both refs link to the parent top, so the row overlaps the image instead of sitting below it.
    val (headBgRef, headLayoutRef) = createRefs()
    Image(
        painter = drawablePainter(if (isDarkTheme) R.mipmap.bg_mine_top_night else R.mipmap.bg_mine_top),
        contentDescription = null,
        modifier = Modifier.constrainAs(headBgRef) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // Stretched between the parent's start and end, and FillWidth scales the height to
            // that width, so the image's height follows the screen width.
            width = Dimension.fillToConstraints
        },
        contentScale = ContentScale.FillWidth
    )
    // The row sits over the background with the page padding; its background is inset by that
    // padding.
    Row(
        modifier = Modifier
            .constrainAs(headLayoutRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // The row takes the same width as the background image, and the padding below then
                // insets its content and rounded background inside that width.
                width = Dimension.fillToConstraints
            }
            .padding(horizontal = dimens.startPadding, vertical = dimens.topPadding)
            .background(
                color = LocalColorPallet.current.backgroundColor,
                shape = RoundedCornerShape(dimens.cornerRadius)
            )
            .onPlaced { onPageAction(it) },
        horizontalArrangement = Arrangement.spacedBy(dimens.spacing, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Destructuring gives the text, icon and tag, and index is the code sent on tap.
        // weight(1f) splits the row evenly, so with two entries each column takes half of the
        // width left after the one spacing gap.
        items.forEachIndexed { index, (textId, imageId, testTag) ->
            Column(
                modifier = Modifier
                    .applyTestTag(testTag)
                    .weight(1f)
                    .wrapContentHeight()
                    .singleClickable(onClick = { onUserAction(index) })
                    .padding(vertical = dimens.verticalPadding),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Sized by dimens.iconSize and scaled with Fit, so the icon keeps its aspect ratio
                // inside that square.
                Image(
                    modifier = Modifier.size(dimens.iconSize),
                    painter = drawablePainter(imageId),
                    contentDescription = null,
                    contentScale = ContentScale.Fit
                )
                // The label sits under the icon, separated by smallSpacing, in the palette's
                // primary text colour.
                ZbText(
                    modifier = Modifier.padding(top = dimens.smallSpacing),
                    type = TypographyType.Label6,
                    color = LocalColorPallet.current.textPrimary,
                    text = stringResource(textId)
                )
            }
        }
    }
}
