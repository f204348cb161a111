/*
 * Composes the upgrade dialog's bottom bar as the content lambda of a ConstraintLayout. It draws a
 * background image stretched to its constraints and a row holding a left and a right button.
 * Compose calls invoke with a Composer and change flags. Unless the call may be skipped, it
 * snapshots the scope's helpers hash, resets the scope, creates two refs, emits both children with
 * constraint blocks bound to those refs, and schedules onHelpersChanged if the hash moved. Every
 * drawable and color is picked from useDarkTheme.
 */
package com.sg.selsadex.ui.upgrade

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.sg.brisarex.R
import com.sg.selsadex.R as SphR
import com.sg.selsadex.ui.theme.AppDimens
import com.sg.selsadex.utils.view.PainterResources
import com.sg.selsadex.utils.view.TestTagModifier

/**
 * All inputs are fixed per instance, so changed text, colors, theme or callbacks need a new
 * instance. positiveButtonTextColor and positiveButtonFontSize are raw Long values handed
 * unchanged to the right button's content block, which decides how they are read.
 */
internal class BottomButtonGroupBarContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val useDarkTheme: Boolean,
    private val onNegativeButtonClick: () -> Unit,
    private val positiveButtonEnabled: Boolean,
    private val onPositiveButtonClick: () -> Unit,
    private val negativeButtonText: String,
    private val positiveButtonText: String,
    private val positiveButtonTextColor: Long,
    private val positiveButtonFontSize: Long
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2 and the composer reports it may skip, the body
        // is not run and skipToGroupEnd keeps the previous output. Any other flag value, or a
        // composer that cannot skip, runs the full body.
        if (((changed and 3) != 2) || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1200550679, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:459)")
            }
            // Written on every full run and never on a skip, so readers of this shared state see
            // each recomposition of the content.
            contentTracker.value = Unit
            // Read before reset() so the value left by the previous pass can be compared once this
            // pass has added its constraints.
            val helpersHashCode = scope.helpersHashCode
            scope.reset()
            // The result is cast to AppDimens and supplies every padding, spacing, height and
            // corner radius below. A value of any other type makes the cast throw
            // ClassCastException.
            val tokens = com.google.android.exoplayer2.b.B(composer, -932459254) as AppDimens

            // Refs are bound by position, and the names do not match the children: leftButton
            // constrains the background Image and rightButton the Row holding both buttons.
            val (
                leftButton,
                rightButton,
            ) = scope.createRefs()
            // constrainAs is declared inside ConstraintLayoutScope, so it only resolves within
            // with(scope).
            with(scope) {
                // The background's block receives the row's ref and is rebuilt only when that ref
                // changes. FillBounds stretches the drawable to the constrained size regardless of
                // its aspect ratio.
                Image(
                    painter = PainterResources.painter(
                        resId = if (useDarkTheme) {
                            SphR.drawable.shape_dialog_bottom_night
                        } else {
                            SphR.drawable.shape_dialog_bottom
                        },
                    ),
                    contentDescription = null,
                    modifier = Modifier.constrainAs(
                        ref = leftButton,
                        constrainBlock = remember(rightButton) { BottomBackgroundConstraints(rightButton) },
                    ),
                    contentScale = ContentScale.FillBounds,
                )

                // ButtonRowConstraints is remembered with no key, so one block serves this child
                // for its whole time in composition. Padding comes after constrainAs, so it insets
                // the buttons inside the constrained area.
                Row(
                    modifier = Modifier
                        .constrainAs(
                            ref = rightButton,
                            constrainBlock = remember { ButtonRowConstraints },
                        )
                        .padding(
                            all = tokens.contentPadding()
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(
                        space = tokens.itemSpacing(),
                    ),
                ) {
                    // Both buttons take weight 1 with fill, so they split the row's inner width
                    // equally after the spacing gap. For example, 300dp of content width with 12dp
                    // spacing gives each 144dp. The clip uses buttonCornerRadius while the
                    // button's own shape uses dp_74, read in pixels by getDimension and passed
                    // through pxToDp. The click wrapper is rebuilt only when the callback changes,
                    // and rememberComposableLambda keeps one content lambda across passes.
                    Button(
                        modifier = TestTagModifier.withTestTag(Modifier, "btn_left_button")
                            .weight(1.0f, true)
                            .heightIn(max = tokens.buttonMaxHeight())
                            .clip(shape = RoundedCornerShape(tokens.buttonCornerRadius())),
                        shape = RoundedCornerShape(
                            tokens.pxToDp(tokens.resources().getDimension(R.dimen.dp_74))
                        ),
                        contentPadding = PaddingValues(
                            vertical = tokens.buttonVerticalPadding(),
                        ),
                        border = BorderStroke(
                            width = tokens.borderWidth(),
                            color = colorResource(
                                id = if (useDarkTheme) {
                                    SphR.color.activity_app_upgrade_cancel_button_bg_stoke_line_color_night
                                } else {
                                    SphR.color.activity_app_upgrade_cancel_button_bg_stoke_line_color
                                },
                            ),
                        ),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(
                                id = if (useDarkTheme) {
                                    SphR.color.activity_app_upgrade_cancel_button_bg_color_night
                                } else {
                                    SphR.color.activity_app_upgrade_cancel_button_bg_color
                                },
                            ),
                        ),
                        onClick = remember(onNegativeButtonClick) { NegativeButtonClick(onNegativeButtonClick) },
                        content = rememberComposableLambda(
                            key = -391870994,
                            tracked = true,
                            block = ShareArticleReceiverCompanion(tokens, negativeButtonText, useDarkTheme),
                        ) as @Composable RowScope.() -> Unit,
                    )

                    // The theme color is used for both border and fill. The content block receives
                    // the positive text, color and font size.
                    Button(
                        modifier = TestTagModifier.withTestTag(Modifier, "btn_right_button")
                            .weight(1.0f, true)
                            .heightIn(max = tokens.buttonMaxHeight())
                            .clip(shape = RoundedCornerShape(tokens.buttonCornerRadius())),
                        shape = RoundedCornerShape(
                            tokens.pxToDp(tokens.resources().getDimension(R.dimen.dp_74))
                        ),
                        border = BorderStroke(
                            width = tokens.borderWidth(),
                            color = colorResource(
                                id = if (useDarkTheme) {
                                    SphR.color.theme_color_night
                                } else {
                                    SphR.color.theme_color
                                },
                            ),
                        ),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(
                                id = if (useDarkTheme) {
                                    SphR.color.theme_color_night
                                } else {
                                    SphR.color.theme_color
                                },
                            ),
                        ),
                        contentPadding = PaddingValues(
                            vertical = tokens.buttonVerticalPadding(),
                        ),
                        onClick = remember(positiveButtonEnabled, onPositiveButtonClick) {
                            // positiveButtonEnabled never reaches Button's enabled parameter, so
                            // the button keeps its default enabled look and accepts taps in both
                            // cases. Only this wrapper sees the flag, and it is rebuilt when the
                            // flag or callback changes.
                            PositiveButtonClick(positiveButtonEnabled, onPositiveButtonClick)
                        },
                        content = rememberComposableLambda(
                            key = 1382819365,
                            tracked = true,
                            block = GuideClickListener(positiveButtonText, positiveButtonTextColor, positiveButtonFontSize),
                        ) as @Composable RowScope.() -> Unit,
                    )
                }
            }
            // SideEffect runs onHelpersChanged only after this composition is applied, and only in
            // passes where the hash differs from the earlier snapshot.
            if (scope.helpersHashCode != helpersHashCode) {
                SideEffect(onHelpersChanged)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // A skipped pass leaves children, constraints and contentTracker as they were.
            composer.skipToGroupEnd()
        }
    }
}
