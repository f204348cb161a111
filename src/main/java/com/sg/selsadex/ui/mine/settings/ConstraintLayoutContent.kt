/*
 * Builds the body of the read-settings screen inside the ConstraintLayoutScope it is given. The
 * body has a bold subtitle at the top, a scrolling preview text drawn at articleFontSize, and a
 * font-size slider pinned to the bottom. invoke resets that scope, recreates three references and
 * constrains the preview between the subtitle and the slider box. useDarkTheme alone picks every
 * color, and slider moves go straight to onSeekBarChange. At the end, the scope's helper hash is
 * compared with its value from before the reset, and a change is reported through
 * onHelpersChanged.
 */
package com.sg.selsadex.ui.mine.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.sg.brisarex.R as CommonR
import com.sg.selsadex.R
import com.sg.selsadex.core.ui.widget.slider.FontSizeSlider
import com.sg.selsadex.ui.theme.AppDimens
import com.sg.selsadex.ui.theme.ThemeLocals
import com.sg.selsadex.utils.view.testTag
import dimens.ComposeDimenProvider

/**
 * Content of the read settings page: sub title, preview text and the font size slider.
 */
class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val useDarkTheme: Boolean,
    private val articleFontSize: TextUnit,
    private val articleFontLevel: Int,
    private val onSeekBarChange: (Int) -> Unit,
) {
    @Composable
    operator fun invoke() {
        with(scope) {
            // The shared tracker is written on every composition of this content, so code that
            // reads contentTracker is tied to this block recomposing.
            contentTracker.value = Unit
            // This is captured before reset(), because taking it afterwards would lose the
            // previous pass's value needed for the comparison at the end.
            val helperContentHash = helpersHashCode
            // Clears the references and helpers from the last pass, so that createRefs() starts
            // fresh each composition.
            reset()
            // The three references are the subtitle, the preview and the slider box; only their
            // links decide placement, not the order in which the children are emitted.
            val (titleRef, contentRef, guideLineRef) = createRefs()
            val tdm: AppDimens = ThemeLocals.LocalAppDimens.current

            Text(
                text = stringResource(R.string.activity_read_settings_preview_content),
                modifier = Modifier
                    .testTag("tv_content_description")
                    .padding(horizontal = tdm.horizontalPadding())
                    .constrainAs(contentRef) {
                        top.linkTo(titleRef.bottom)
                        bottom.linkTo(guideLineRef.top)
                        // fillToConstraints makes the preview exactly as tall as the gap between
                        // the subtitle and the slider box, so verticalScroll gets a bounded height
                        // and long text scrolls instead of pushing the slider down.
                        height = Dimension.fillToConstraints
                    }
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = tdm.horizontalPadding()),
                fontSize = articleFontSize,
                lineHeight = 1.5.em,
                fontWeight = FontWeight.Medium,
                color = Color(if (useDarkTheme) 0xFFE0E0E0 else 0xFF464646),
            )
            // The empty block still registers titleRef so the preview can link to its bottom; with
            // no links of its own, the subtitle stays at the default top-start position.
            Text(
                text = stringResource(R.string.activity_read_settings_sub_title),
                modifier = Modifier
                    .testTag("tv_sub_title")
                    .constrainAs(titleRef) {}
                    .padding(
                        horizontal = tdm.horizontalPadding(),
                        vertical = tdm.verticalPadding()
                    ),
                color = colorResource(
                    if (!useDarkTheme) R.color.text_color_primary else R.color.text_color_primary_night
                ),
                fontSize = tdm.contentFontSize(),
                fontWeight = FontWeight.Bold,
            )
            // The card color is used in light theme and transparent in dark theme.
            Box(
                modifier = Modifier
                    .constrainAs(guideLineRef) {
                        // Only the bottom edge is linked, with a verticalPadding margin, so the
                        // slider sets the box's height and the preview's bottom follows the box's
                        // top.
                        bottom.linkTo(parent.bottom, tdm.verticalPadding())
                    }
                    .background(
                        color = colorResource(
                            if (!useDarkTheme) R.color.card_bg_color else R.color.transparent
                        )
                    )
            ) {
                // progress is read from articleFontLevel and changes are forwarded unchanged to
                // onSeekBarChange, so the caller must store the new level and pass it back.
                FontSizeSlider(
                    modifier = Modifier
                        .testTag("font_size_level_slider"),
                    progress = articleFontLevel,
                    thumbSize = dimensionResource(CommonR.dimen.dp_15),
                    tickColor = colorResource(
                        if (!useDarkTheme) R.color.dialog_font_size_control_spot_line_color else R.color.dialog_font_size_control_spot_line_color_night
                    ),
                    trackColor = colorResource(
                        if (useDarkTheme) R.color.theme_color_night else R.color.theme_color
                    ),
                    tickText = MaterialTheme.typography.bodyMedium.copy(
                        color = colorResource(
                            if (!useDarkTheme) {
                                R.color.activity_read_setting_text_primary_color
                            } else {
                                R.color.activity_read_setting_text_primary_color_night
                            }
                        ),
                        fontSize = ComposeDimenProvider.textSize(CommonR.dimen.sp_16)
                    ),
                    selectedTickText = MaterialTheme.typography.bodyMedium.copy(
                        color = colorResource(
                            if (!useDarkTheme) {
                                // The selected tick label has its own colors and uses sp_17, where
                                // the other ticks use sp_16.
                                R.color.activity_read_setting_text_selected_color
                            } else {
                                R.color.activity_read_setting_text_selected_color_night
                            }
                        ),
                        fontSize = ComposeDimenProvider.textSize(CommonR.dimen.sp_17)
                    ),
                    onProgressChanged = onSeekBarChange
                )
            }
            // A differing hash means building the children changed the scope's helpers, so the
            // owning layout must be told.
            if (helpersHashCode != helperContentHash) {
                // SideEffect delays the callback until this composition is applied, so a discarded
                // composition never triggers onHelpersChanged.
                SideEffect {
                    onHelpersChanged()
                }
            }
        }
    }
}
