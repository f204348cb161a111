/*
 * Builds the header of the mine page inside a caller-owned ConstraintLayout scope. It draws a
 * background image that depends on the theme, with a rounded row of two tappable shortcut items
 * over it. The steps follow the inline ConstraintLayout content pattern: mark the content tracker,
 * keep the scope's helper hash, reset the scope, create refs and lay out the children, then
 * compare hashes and notify through a side effect. Click indexes and the row's placed coordinates
 * go back to the caller through callbacks.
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.util.fastForEachIndexed
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import dimens.LocalDimens
import app.theme.LocalColorPallet
import app.theme.LocalUiUseDarkTheme

@Composable
private fun HeaderConstraintContent(
    contentTracker: MutableState<Unit>,
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    onHeaderViewPlaced: (LayoutCoordinates) -> Unit,
    onItemClick: (Int) -> Unit,
) {
    // This assignment runs each time the content composes, so it gives readers of the tracker a
    // signal that the content ran; whether those readers are invalidated depends on that state's
    // equality policy.
    contentTracker.value = Unit
    // The hash is captured before reset, which clears it, so it can be compared with the hash of
    // the helpers built in this pass.
    val helpersHashCode = scope.helpersHashCode
    // Clears the refs and tasks left from the previous pass, so createRefs below hands out the
    // same references in the same order each time.
    scope.reset()

    val dimens = LocalDimens.current
    val isDarkTheme: Boolean = LocalUiUseDarkTheme.current
    // The list is remembered without keys, so it is built once, and an item's position in it is
    // the index passed to onItemClick: 0 for read history and 1 for bookmark.
    val items = remember {
        listOf(
            mapOf(
                "text_id" to R.string.home_mine_page_read_history,
                "image_id" to R.drawable.ic_mine_settings_history,
                "test_tag" to "btn_show_history",
            ),
            mapOf(
                "text_id" to R.string.home_mine_page_bookmark,
                "image_id" to R.drawable.ic_mine_settings_bookmark,
                "test_tag" to "btn_show_favorite",
            )
        )
    }
    with(scope) {
        // One ref is for the background image and one for the row composed after it, which is
        // drawn over the image.
        val (headBgRef, headLayoutRef) = scope.createRefs()
        Image(
            painter = (if (isDarkTheme) R.mipmap.bg_mine_top_night else R.mipmap.bg_mine_top)
                .drawablePainter(),
            contentDescription = null,
            modifier = Modifier.constrainAs(
                headBgRef,
                constrainBlock = ConstrainAsLambda
            ),
            contentScale = ContentScale.FillWidth
        )
        Row(
            modifier = Modifier
                .padding(
                    horizontal = dimens.startPadding(),
                    vertical = dimens.topPadding()
                )
                .constrainAs(
                    headLayoutRef,
                    constrainBlock = OnPlacedLambda
                )
                .background(
                    color = LocalColorPallet.current.backgroundColor(),
                    shape = RoundedCornerShape(LocalDimens.current.cornerRadius())
                )
                .onPlaced(
                    onHeaderViewPlaced
                ),
            horizontalArrangement = Arrangement.spacedBy(dimens.spacing(), Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            items.fastForEachIndexed { index, item ->
                Column(
                    modifier = Modifier
                        .applyTestTag(item["test_tag"] as String)
                        .weight(1f)
                        .wrapContentHeight()
                        .singleClickable {
                            onItemClick(index)
                        }
                        .padding(
                            vertical = dimens.verticalPadding()
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Image(
                        modifier = Modifier.size(LocalDimens.current.iconSize()),
                        painter = (item["image_id"] as Int)
                            .drawablePainter(),
                        contentDescription = null,
                        contentScale = ContentScale.Fit
                    )

                    ZbText(
                        modifier = Modifier
                            .padding(top = dimens.labelTopPadding()),
                        type = TypographyType.Label6,
                        color = LocalColorPallet.current.labelColor(),
                        text = stringResource(item["text_id"] as Int)
                    )
                }
            }
        }
    }

    // When the helper hash changed during this pass, the callback runs after the composition is
    // applied, not during composition.
    if (scope.helpersHashCode != helpersHashCode) {
        SideEffect(onHelpersChanged)
    }
}
