/*
 * Lays out one guide page inside a constraint layout: an image at the top, a two-style title below
 * it, then a subtitle and a description. It has the same invoke pattern as the page content: skip
 * or rebuild, reset the scope, create the refs, attach each child, close the group and report
 * changed helpers. All text and the image come from resource ids given to the constructor.
 * titleCutPosition decides where the title switches from plain to bold.
 */
package com.sg.selsadex.ui.guide

import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.sg.selsadex.R
import com.sg.selsadex.ui.theme.AppDimens
import com.sg.selsadex.utils.view.imagePainterResource

/**
 * Holds the resource ids and the theme flag for one page. titleCutPosition must lie between 0 and
 * the length of the title string, because it is passed to substring.
 */
internal class PageIndicatorConstraints(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val imageId: Int,
    private val useDarkTheme: Boolean,
    private val subTitleId: Int,
    private val descriptionId: Int,
    private val titleId: Int,
    private val titleCutPosition: Int,
) : (Composer, Int) -> Unit {
    /**
     * Skips only when the low two bits of intValue equal 2 and the composer is skipping. For
     * example, 2 or 6 with a skipping composer skip; 0 or 1 always run the body.
     */
    override fun invoke(composer: Composer, intValue: Int) {
        if ((intValue and 3) != 2 || composer.skipping.not()) {
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventStart(
                    1200550679,
                    intValue,
                    -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:459)"
                )
            }
            // Writes contentTracker on every pass that runs the body. The value is always Unit.
            contentTracker.value = Unit
            // Saved before reset so that the hash after the content can show whether the helpers
            // changed.
            val helpersHashCode = scope.helpersHashCode
            scope.reset()
            val scope = scope
            // Opens a group that is closed after the layout content
            val dimens = com.google.android.exoplayer2.b.B(composer, -1757069719) as AppDimens
            // The refs form a vertical chain: image, then title, then subtitle, then description,
            // each anchored to the bottom of the one before.
            val (imageRef, titleRef, subTitleRef, descriptionRef) = scope.createRefs()

            // A null content description marks the image as decorative for accessibility services.
            Image(
                painter = imagePainterResource(imageId),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(
                        ref = imageRef,
                        constrainBlock = {
                            centerHorizontallyTo(parent)
                            top.linkTo(parent.top)
                        }
                    )
            )

            // The title is split at titleCutPosition: plain first part, bold rest
            val titleText = buildAnnotatedString {
                // Resolved inside the builder, so the cut is applied to the localized text.
                val titleString = stringResource(id = titleId)
                // Only this first span sets a color, white in dark theme and black in light, and
                // that color overrides the Text color.
                withStyle(
                    style = SpanStyle(
                        color = if (useDarkTheme) {
                            Color.White
                        } else {
                            Color.Black
                        },
                    )
                ) {
                    // Throws StringIndexOutOfBoundsException if titleCutPosition is greater than
                    // the string length. With 0 this appends nothing and the whole title is bold.
                    append(titleString.substring(0, titleCutPosition))
                }
                withStyle(
                    style = SpanStyle(
                        fontWeight = FontWeight.Bold,
                    )
                ) {
                    // This span sets no color, so the bold tail is drawn in the theme color given
                    // to Text. With cut 4, the first 4 characters are white or black and the rest
                    // are bold theme color.
                    append(titleString.substring(titleCutPosition, titleString.length))
                }
            }
            // Centered spaceLarge below the image. The Text color reaches only the characters that
            // no span has colored.
            Text(
                text = titleText,
                color = colorResource(
                    id = if (useDarkTheme) {
                        R.color.theme_color_night
                    } else {
                        R.color.theme_color
                    }
                ),
                fontSize = dimens.textSizeTitle(),
                modifier = Modifier
                    .constrainAs(
                        ref = titleRef,
                        constrainBlock = {
                            top.linkTo(
                                imageRef.bottom,
                                margin = dimens.spaceLarge(),
                            )
                            centerHorizontallyTo(parent)
                        }
                    )
            )

            // Anchored only at the top, spaceMedium below the title. With no horizontal link, its
            // horizontal position is left to the layout's default.
            Text(
                text = stringResource(id = subTitleId),
                color = colorResource(
                    id = if (useDarkTheme) {
                        R.color.text_color_secondary_night
                    } else {
                        R.color.text_color_secondary
                    }
                ),
                fontSize = dimens.textSizeBody(),
                modifier = Modifier
                    .constrainAs(
                        ref = subTitleRef,
                        constrainBlock = {
                            top.linkTo(
                                titleRef.bottom,
                                margin = dimens.spaceMedium(),
                            )
                        }
                    )
            )

            // Anchored spaceMedium below the subtitle and, like the subtitle, has no horizontal
            // constraint.
            Text(
                text = stringResource(id = descriptionId),
                color = colorResource(
                    id = if (useDarkTheme) {
                        R.color.text_color_secondary_night
                    } else {
                        R.color.text_color_secondary
                    }
                ),
                fontSize = dimens.textSizeBody(),
                modifier = Modifier
                    .constrainAs(
                        ref = descriptionRef,
                        constrainBlock = {
                            top.linkTo(
                                subTitleRef.bottom,
                                margin = dimens.spaceMedium(),
                            )
                        }
                    )
            )
            // Closes the group opened before dimens was read. The body must reach this line on
            // every run.
            composer.endReplaceGroup()
            // A changed hash fires onHelpersChanged once this composition is applied.
            if (helpersHashCode != scope.helpersHashCode) {
                SideEffect(onHelpersChanged)
            }
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventEnd()
            }
        } else {
            // Leaves this page's image and texts as they were last emitted.
            composer.skipToGroupEnd()
        }
    }
}
