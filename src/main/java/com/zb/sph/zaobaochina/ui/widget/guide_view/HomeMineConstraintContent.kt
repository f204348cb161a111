/*
 * A composable content lambda for a ConstraintLayout that lays out the "mine" user-guide overlay.
 * It has a guide-line image, a background image, a column with a title and a description, and a
 * dismiss button. On each run it marks contentTracker, saves the scope's helpers hash and resets
 * the scope. It then creates fresh refs and constrains each element with a remembered constraint
 * object. If the helpers hash differs after layout, onHelpersChanged is scheduled to run after
 * composition.
 */
package com.zb.sph.zaobaochina.ui.widget.guide_view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.theme.LocalColorPallet
import com.sg.selsadex.zb.common.compose.contentDescription
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.CustomButtonColors
import com.cyletor.theme.ui.base.ZbButton
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import dimens.LocalDimens

/**
 * The dp sizes and bottomOffsetDp are plain floats and only act as inputs and remember keys for
 * the constraint objects.
 */
class HomeMineConstraintContent(
    private val contentTracker: MutableState<Unit?>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val bottomOffsetDp: Float,
    private val dp60: Float,
    private val dp40: Float,
    private val dp20: Float,
    private val onButtonClick: () -> Unit,
) : @Composable (() -> Unit) {

    @Composable
    override fun invoke() {
        // Writes the state on every composition, before the scope is reset.
        contentTracker.value = Unit
        // Captured before reset so it can be compared with the hash after the refs and constraints
        // are rebuilt.
        val helpersHashCode = scope.helpersHashCode
        // Clears refs and helpers from the previous run, so createRefs below starts from a clean
        // scope each time.
        scope.reset()
        with(scope) {
            // All four refs are created before any constraint block runs, so elements can refer to
            // each other in either order.
            val (assistImg, bgImg, tipArea, tvDismiss) = createRefs()
            Image(
                modifier = Modifier.constrainAs(
                    constrainBlock = remember(bottomOffsetDp, bgImg, dp60, dp40) {
                        // The guide-line image is constrained against bgImg, and bgImg is
                        // constrained against assistImg below, so the two refs point at each
                        // other.
                        ImageConstraints(
                            bottomOffsetDp = bottomOffsetDp,
                            bgImgRef = bgImg,
                            dp60 = dp60,
                            dp40 = dp40,
                        )
                    },
                    ref = assistImg,
                ),
                painter = R.mipmap.ic_home_mine_user_guide_line.drawablePainter(),
                contentDescription = null,
            )
            // Background image, placed relative to the guide-line image with dp20.
            Image(
                modifier = Modifier.constrainAs(
                    constrainBlock = remember(dp20, assistImg) {
                        BackgroundConstraints(
                            assistImgRef = assistImg,
                            dp20 = dp20,
                        )
                    },
                    ref = bgImg,
                ),
                painter = R.drawable.bg_home_mine_user_guide.drawablePainter(),
                contentDescription = null,
            )
            // The text column is anchored to bgImg. Its content is centred vertically and aligned
            // to the start.
            Column(
                modifier = Modifier
                    .constrainAs(
                        constrainBlock = remember(bgImg, dp20) {
                            TipAreaConstraints(
                                bgImgRef = bgImg,
                                dp20 = dp20,
                            )
                        },
                        ref = tipArea,
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // White title text using the title size from LocalDimens.
                ZbText(
                    text = stringResource(id = R.string.home_page_guide_mine_intro_title),
                    type = TypographyType.Body2,
                    color = Color.White,
                    fontSize = LocalDimens.current.titleTextSize,
                )
                // The description sits textSpacing below the title.
                ZbText(
                    modifier = Modifier.padding(
                        top = LocalDimens.current.textSpacing,
                    ),
                    text = stringResource(id = R.string.home_page_guide_mine_intro_description),
                    type = TypographyType.Body2,
                    color = Color.White,
                    fontSize = LocalDimens.current.bodyTextSize,
                )
            }
            // The dismiss button is constrained against tipArea, and a click is forwarded
            // unchanged to onButtonClick.
            ZbButton(
                modifier = Modifier
                    .contentDescription(
                        stringResource(id = R.string.user_guide_i_known_button_content_description)
                    )
                    .constrainAs(
                        constrainBlock = remember(tipArea, dp20) {
                            TvAreaConstraints(
                                tipAreaRef = tipArea,
                                dp20 = dp20,
                            )
                        },
                        ref = tvDismiss
                    ),
                type = TypographyType.Button4,
                text = stringResource(id = R.string.home_page_guide_btn_i_know),
                colors = CustomButtonColors(
                    backgroundGlassColor = Color.White,
                    contentColor = LocalColorPallet.current.textColor,
                ),
                onClick = onButtonClick,
            )
        }
        // A changed hash means this run changed the helpers. SideEffect then calls
        // onHelpersChanged once the composition has been applied, not while it is still running.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
