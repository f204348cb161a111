/*
 * Lays out the share type chooser's body inside a ConstraintLayout whose scope is passed in,
 * stacking three references from top to bottom: a horizontally scrolling row of share options, a
 * full-width cancel button, and a spacer sized to the navigation bar inset. Each option routes its
 * click through ShareOptionClickAction with the five share callbacks, while the cancel button
 * calls onCancelShareClick. invoke must run in composition, because it remembers state and reads
 * composition locals.
 */
package com.zb.sph.zaobaochina.ui.page.share

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import com.zb.sph.zaobaochina.core.compose.pxToDp
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.common.compose.withTestTag
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.share.ShareOptionType
import dimens.Dimens
import dimens.LocalDimens
import app.theme.LocalColorPallet as LocalColorPalette
import app.theme.LocalUiUseDarkTheme

/**
 * Content of the share type chooser laid out inside a ConstraintLayout:
 * the scrollable row of share options, the cancel button and the navigation bar spacer.
 */
internal class ConstraintLayoutBodyLambda(
    private val scope: ConstraintLayoutScope,
    private val shareOptionTypes: List<ShareOptionType>,
    private val dimens: Dimens,
    private val onCancelShareClick: () -> Unit,
    private val onShareWetChatSessionClick: () -> Unit,
    private val onShareWetChatTimeLineClick: () -> Unit,
    private val onShareUrlClick: () -> Unit,
    private val onShareScreenShotClick: () -> Unit,
    private val onShareCopyUrlClick: () -> Unit
) {

    /**
     * Calling the instance like a function composes the body, and it must be called from within
     * the ConstraintLayout content that owns scope, because the refs and constrainAs only work
     * there.
     */
    @Composable
    operator fun invoke() {

        with(scope) {

            // Three references are created per composition, one for each stacked child, and they
            // chain vertically as row, then cancel button, then spacer.
            val (customBottomBar: ConstrainedLayoutReference, cancelBtn: ConstrainedLayoutReference, contentTip: ConstrainedLayoutReference) = scope.createRefs()


            // Remembered so the row keeps its horizontal scroll offset across recompositions.
            val scrollState = rememberScrollState()
            // Keyed on shareOptionTypes, so a different list discards the remembered derived state
            // and builds a new one, while the same list reuses it.
            val shareTypesList by remember(shareOptionTypes) {
                // ShareOptionsProvider serves as the derivedStateOf calculation, so readers of
                // shareTypesList recompose only when the value it yields changes.
                derivedStateOf(calculation = ShareOptionsProvider(shareOptionTypes))
            }
            Row(
                modifier = Modifier
                    .constrainAs(
                        ref = customBottomBar,
                    ) {
                        centerHorizontallyTo(other = parent)
                        top.linkTo(anchor = parent.top, margin = 0.dp)
                        // fillToConstraints sizes the row to the parent's width, so options wider
                        // than that scroll instead of being laid out past the edges.
                        width = Dimension.fillToConstraints
                    }
                    .horizontalScroll(state = scrollState)
                    .padding(
                        start = dimens.horizontalPadding,
                        top = dimens.spacingMedium,
                        end = dimens.horizontalPadding,
                    ),
                horizontalArrangement = Arrangement.spacedBy(space = dimens.spacingMedium, alignment = Alignment.Start),
                verticalAlignment = Alignment.Top
            ) {

                // One item is composed per entry, in the order the derived list gives, and an
                // empty list leaves the row with only its padding.
                shareTypesList.forEach { shareOptionType ->

                    ShareItemView(
                        modifier = Modifier
                            .withTestTag("btn_share_with_wechat_session")
                            .clip(shape = RoundedCornerShape(size = dimens.cornerRadius))
                            .singleClickable(
                                onClick = ShareOptionClickAction(
                                    shareOptionType,
                                    onShareWetChatSessionClick,
                                    onShareWetChatTimeLineClick,
                                    onShareUrlClick,
                                    onShareScreenShotClick,
                                    onShareCopyUrlClick
                                )
                            ),
                        iconRes = if (LocalUiUseDarkTheme.current) shareOptionType.icons.second else shareOptionType.icons.first,
                        title = stringResource(id = shareOptionType.itemTextId)
                    )

                }

            }

            val onCancelShareClick = onCancelShareClick

            // The cancel button spans the full parent width just below the row, and defaultMinSize
            // keeps it at least buttonMinHeight tall even when the label is short.
            Column(
                modifier = Modifier
                    .withTestTag("btn_share_with_cancel")
                    .constrainAs(
                        ref = cancelBtn,
                    ) {
                        // Linked to the row's bottom with spacingMedium, so a taller option row
                        // pushes the button down.
                        top.linkTo(anchor = customBottomBar.bottom, margin = dimens.spacingMedium)
                        start.linkTo(anchor = parent.start, margin = 0.dp)
                        end.linkTo(anchor = parent.end, margin = 0.dp)
                        width = Dimension.fillToConstraints
                        height = Dimension.wrapContent
                    }
                    .background(
                        color = LocalColorPalette.current.dialogBackground,
                        shape = RectangleShape,
                    )
                    .defaultMinSize(minHeight = LocalDimens.current.buttonMinHeight)
                    .singleClickable(
                        onClick = CancelShareAction(onCancelShareClick)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                ZbText(
                    modifier = Modifier
                        .padding(all = dimens.buttonPadding()),
                    type = TypographyType.Button1,
                    color = LocalColorPalette.current.textPrimary,
                    text = stringResource(id = R.string.share_type_choose_dialog_btn_cancel_share),
                )

            }

            // getBottom reports the bottom navigation bar inset in pixels for the current density,
            // and it is zero when the window has no bottom inset.
            val navigationBarBottomHeightPx = WindowInsets.navigationBars.getBottom(density = LocalDensity.current)
            // Converted because Dimension.value takes a Dp, not pixels.
            val btnBottomHeight = pxToDp(navigationBarBottomHeightPx)

            // The spacer is painted with the dialog background, so the strip behind the system
            // navigation bar matches the cancel button and the button stays above the bar.
            Box(
                modifier = Modifier
                    .background(color = LocalColorPalette.current.dialogBackground, shape = RectangleShape)
                    .constrainAs(
                        ref = contentTip
                    ) {
                        top.linkTo(
                            anchor = cancelBtn.bottom,
                            margin = 0.dp
                        )
                        bottom.linkTo(
                            anchor = parent.bottom,
                            margin = 0.dp
                        )
                        // The height is fixed to the inset, so with a zero inset the spacer
                        // collapses and the cancel button sits on the parent's bottom edge.
                        height = Dimension.value(btnBottomHeight)
                        width = Dimension.matchParent
                    },
            )

        }

    }

}
