/*
 * Builds the error feedback content inside a ConstraintLayout scope: an image, an optional bold
 * title, a description whose '@'-marked part becomes a clickable link, and an outlined reload
 * button. All of them are packed into one vertical chain. Each invoke resets the scope and creates
 * four fresh refs, then constrains each composable through a remembered constraint object keyed on
 * the refs and flags it uses. The helpers hash is read before the rebuild and compared after it,
 * so onHelpersChanged is scheduled only when the chain setup changed.
 */
package com.sg.selsadex.core.ui.widget.holder

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import utils.ScreenUtils
import com.sg.brisarex.R.dimen
import com.sg.selsadex.R.color
import com.sg.selsadex.R.string
import com.sg.selsadex.ui.theme.AppDimens
import com.sg.selsadex.utils.view.drawablePainter
import com.sg.selsadex.utils.view.testTag
import java.util.concurrent.atomic.AtomicBoolean

/**
 * All inputs arrive through the constructor, so the operator invoke takes no arguments and the
 * instance can be called like a composable lambda inside the constraint scope.
 */
private class DataErrorFeedbackViewConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isTitleVisible: Boolean,
    private val isLandscape: Boolean,
    private val displayImageId: Int,
    private val displayTitle: String,
    private val localDimens: AppDimens,
    private val useDarkTheme: Boolean,
    private val networkInfo: Pair<*, *>,
    private val onReloadDataClick: () -> Unit,
    private val localContext: Context,
    private val displayDescription: String,
    private val isRetryLoad: AtomicBoolean,
) {

    @Composable
    operator fun invoke() {
        // Writing the tracker state marks that the constraint content was composed again, so
        // anything reading this state can react and measure again.
        contentTracker.value = Unit
        // The hash must be captured before reset, because reset and the chain creation below both
        // change the scope's helpers.
        val helpersHashCode = scope.helpersHashCode
        // Resetting clears the refs and helpers from the previous pass, so createRefs hands out
        // the same ordered set of refs on every recomposition.
        scope.reset()
        val (refImg, refTitle, refDescription, refReload) = scope.createRefs()
        // A hidden title is left out of the chain so no gap is kept for it; for example, with the
        // title hidden the chain holds three refs: image, description and button.
        val chainRefs = if (isTitleVisible) {
            listOf(refImg, refTitle, refDescription, refReload)
        } else {
            listOf(refImg, refDescription, refReload)
        }
        // Packed style keeps the chained elements together as one block instead of spreading them
        // over the available height.
        scope.createVerticalChain(
            elements = *chainRefs.toTypedArray<ConstrainedLayoutReference>(),
            chainStyle = ChainStyle.Packed
        )
        val imageModifier = with(scope) {
            Modifier.constrainAs(
                ref = refImg,
                constrainBlock = remember(isTitleVisible, refTitle, refDescription, isLandscape) {
                    TitleImageConstraints(
                        isTitleVisible = isTitleVisible,
                        refTitle = refTitle,
                        refDescription = refDescription,
                        isLandscape = isLandscape,
                    )
                }
            )
        }
        Image(
            modifier = imageModifier,
            painter = drawablePainter(resId = displayImageId),
            contentDescription = displayTitle,
        )
        if (isTitleVisible) {
            Text(
                modifier = with(scope) {
                    Modifier
                        .padding(top = if (isLandscape) localDimens.largeSpacing() else localDimens.smallSpacing())
                        .constrainAs(
                            ref = refTitle, constrainBlock = remember(refImg, refDescription) {
                                TitleTextConstraints(
                                    refImage = refImg,
                                    refDescription = refDescription,
                                )
                            }
                        )
                },
                text = stringResource(id = string.view_default_load_error_network_none_title),
                fontSize = localDimens.titleFontSize(),
                fontWeight = FontWeight.Bold,
                color = colorResource(id = if (useDarkTheme) color.text_color_primary_night else color.text_color_primary),
                textAlign = TextAlign.Center,
            )
        }
        Text(
            modifier = with(scope) {
                Modifier
                    .padding(top = if (isTitleVisible) localDimens.largeSpacing() else localDimens.smallSpacing())
                    .constrainAs(
                        ref = refDescription, constrainBlock = remember(
                            isTitleVisible, refTitle, refImg, networkInfo, refReload
                        ) {
                            DescriptionConstraints(
                                isTitleVisible = isTitleVisible,
                                refTitle = refTitle,
                                refImage = refImg,
                                networkInfo = networkInfo,
                                refReload = refReload,
                            )
                        }
                    )
            },
            text = buildAnnotatedString {
                // Resolves the link color as an int for the current theme; Color(int) below turns
                // it into a Compose color.
                val styledText = ScreenUtils.resolveColor(
                    context = localContext,
                    id = if (useDarkTheme) color.link_term_color_night else color.link_term_color
                )
                // The part after the first '@' is shown as a clickable link
                if (displayDescription.contains("@")) {
                    // For example, "Check @settings@ now" splits into ["Check ", "settings", "
                    // now"]: the first part is plain text, the second becomes the link and is also
                    // its tag, and the last is plain text again.
                    val textRes = displayDescription.split("@")
                    append(textRes.first())
                    withLink(
                        link = LinkAnnotation.Clickable(
                            tag = textRes[1],
                            linkInteractionListener = remember(
                                localContext, networkInfo
                            ) {
                                NetworkLinkClickListener(
                                    localContext = localContext,
                                    networkInfo = networkInfo,
                                )
                            },
                            styles = TextLinkStyles(
                                style = SpanStyle(
                                    color = Color(styledText),
                                    textDecoration = TextDecoration.Underline,
                                )
                            )
                        )
                    ) {
                        append(textRes[1])
                    }
                    // Without a second '@' the split yields only two parts, and nothing is
                    // appended after the link.
                    if (textRes.size > 2) append(textRes.last())
                } else {
                    append(displayDescription)
                }
            },
            fontSize = localDimens.descriptionFontSize(),
            letterSpacing = 0.03.em,
            color = colorResource(id = if (useDarkTheme) color.text_color_secondary_night else color.text_color_secondary),
            textAlign = TextAlign.Center,
            lineHeight = 1.35.em,
        )
        Button(
            modifier = with(scope) {
                Modifier
                    .padding(
                        top = if (isLandscape) {
                            // In landscape the gap above the button comes from AppDimens, while
                            // portrait uses the call below with the dp_23 dimension.
                            localDimens.landscapeDescriptionSpacing()
                        } else {
                            com.google.android.exoplayer2.b.a(localDimens.resources(), dimen.dp_23, localDimens)
                        }
                    )
                    .constrainAs(
                        ref = refReload,
                        constrainBlock = remember(refDescription) {
                            ReloadButtonConstraints(
                                refDescription = refDescription
                            )
                        }
                    )
                    .heightIn(min = 0.dp)
                    .height(localDimens.buttonHeight())
                    .testTag(tag = "no_network_error_view_btn")
            },
            onClick = remember(onReloadDataClick) {
                // Remembering the action keeps one click handler until the reload callback itself
                // changes.
                ReloadClickAction(
                    onReloadDataClick = onReloadDataClick,
                )
            },
            contentPadding = PaddingValues(
                vertical = 0.dp,
                horizontal = localDimens.horizontalPadding(),
            ),
            shape = RoundedCornerShape(
                localDimens.pxToDp(
                    localDimens.resources().getDimension(dimen.dp_240)
                )
            ),
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = Color.Transparent,
                contentColor = colorResource(id = if (useDarkTheme) color.text_color_secondary_night else color.text_color_primary),
            ),
            border = BorderStroke(
                width = dimensionResource(id = dimen.dp_1),
                color = colorResource(id = if (useDarkTheme) color.text_color_secondary else color.text_color_primary)
            ),
            content = {
                RetryButtonContent(
                    isRetryLoad = isRetryLoad,
                    localDimens = localDimens,
                )
            }
        )
        // A changed hash means the chain or other helpers differ from the last pass, so the owner
        // must be told to rebuild its constraints.
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect runs the callback after this composition is applied, not while composing,
            // so the notice cannot act on a composition that is later dropped.
            SideEffect(effect = onHelpersChanged)
        }
    }
}
