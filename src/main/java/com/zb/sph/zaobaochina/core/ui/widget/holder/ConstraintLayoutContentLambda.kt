/*
 * Builds the content of a constraint layout for a load-error view: an image, an optional title, a
 * description in which text between "@" marks becomes a clickable link, and a retry button, held
 * together in one packed vertical chain. Each call marks contentTracker, resets the scope and
 * creates new references before placing the children. It then compares the scope's helper hash
 * from before and after, and reports any change through onHelpersChanged.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.core.ui.widget.holder

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.core.content.ContextCompat
import com.sg.ixtero.utils.NetworkType
import com.sg.selsadex.zb.common.compose.testTag
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ButtonLayout
import com.cyletor.theme.ui.base.ButtonSize
import com.cyletor.theme.ui.base.ButtonState
import com.cyletor.theme.ui.base.DividerStyle
import com.cyletor.theme.ui.base.ZbAnnotatedText
import com.cyletor.theme.ui.base.ZbButton
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.extra.DataLoadResult
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import dimens.Dimens
import app.theme.ColorPaletteLocals
import app.theme.DarkThemeLocals
import java.util.concurrent.atomic.AtomicBoolean

/**
 * isRetryLoad is an AtomicBoolean, not Compose state, so flipping it does not by itself recompose
 * this content; its value is only read when the content next composes.
 */
internal class ConstraintLayoutContentLambda(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isTitleVisible: Boolean,
    private val isLandscape: Boolean,
    private val displayImageId: Int,
    private val displayTitle: String,
    private val localDimens: Dimens,
    private val isServerError: Boolean,
    private val error: DataLoadResult?,
    private val networkInfo: Pair<NetworkType, Boolean>,
    private val isRetryLoad: AtomicBoolean,
    private val onReloadDataClick: () -> Unit,
    private val localContext: Context,
    private val displayDescription: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writing contentTracker on every composition lets whatever reads that state see that the
        // content ran again, provided the state's equality policy counts equal Unit values as a
        // change.
        contentTracker.value = Unit
        // The hash is taken before reset so that the check at the end can tell whether this pass
        // produced a different set of helpers.
        val helperRefs = scope.helpersHashCode
        // Resetting before createRefs makes each pass build its references and constraints afresh,
        // so they are not added on top of the previous pass.
        scope.reset()
        with(scope) {
            val (imageRef, titleRef, descriptionRef, buttonRef) = scope.createRefs()
            // With isTitleVisible false the chain has three elements (image, description, button),
            // and titleRef is created but never constrained or composed.
            val chain = if (isTitleVisible) {
                arrayOf(imageRef, titleRef, descriptionRef, buttonRef)
            } else {
                arrayOf(imageRef, descriptionRef, buttonRef)
            }
            // The Packed style keeps the chained elements together as one group, with no space
            // spread between them.
            scope.createVerticalChain(
                elements = *chain,
                chainStyle = ChainStyle.Packed
            )
            Image(
                painter = drawablePainter(displayImageId),
                contentDescription = displayTitle,
                modifier = Modifier.constrainAs(
                    imageRef,
                    remember(isTitleVisible, titleRef, descriptionRef, isLandscape) {
                        ImageConstraints(isTitleVisible, titleRef, descriptionRef, isLandscape)
                    }
                )
            )
            if (isTitleVisible) {
                ZbText(
                    modifier = Modifier
                        .padding(top = if (isLandscape) localDimens.paddingLarge() else localDimens.paddingNormal)
                        .constrainAs(
                            titleRef,
                            remember(imageRef, descriptionRef) {
                                DescriptionConstraints(imageRef, descriptionRef)
                            }
                        ),
                    type = TypographyType.SubHeader2,
                    text = stringResource(
                        id = when {
                            // The title is chosen in this order. A server error gives the system
                            // title. If error is null, or is a NetError that is not a timeout, the
                            // network-none title is used. Any other case, such as a timeout, falls
                            // back to the system title. The && binds tighter than ||.
                            isServerError -> R.string.view_default_load_error_system_title
                            error == null || error is DataLoadResult.NetError && !error.isTimeoutError() -> R.string.view_default_load_error_network_none_title
                            else -> R.string.view_default_load_error_system_title
                        }
                    ),
                    color = ColorPaletteLocals.current.titleColor(),
                    textAlign = TextAlign.Center
                )
            }
            ZbAnnotatedText(
                modifier = Modifier
                    .padding(top = if (isTitleVisible) localDimens.paddingLarge() else localDimens.paddingNormal)
                    .constrainAs(
                        descriptionRef,
                        remember(isTitleVisible, titleRef, imageRef, networkInfo, buttonRef) {
                            ButtonConstraints(isTitleVisible, titleRef, imageRef, networkInfo, buttonRef)
                        }
                    ),
                type = TypographyType.Body2,
                color = ColorPaletteLocals.current.bodyColor(),
                text = buildAnnotatedString {
                    // The link colour resource is picked by the current dark-theme flag and
                    // resolved through the Context into an ARGB int for the span.
                    val textColor =
                        if (DarkThemeLocals.current) R.color.link_term_color_night else R.color.link_term_color
                    val termColor = ContextCompat.getColor(localContext, textColor)
                    // For example, "A@B@C" splits into ["A", "B", "C"]: A is appended as plain
                    // text, B as the link, and C as plain text. Because the string contains "@",
                    // the split always gives at least two parts, so index 1 exists.
                    if (displayDescription.contains("@")) {
                        val textGroup = displayDescription.split("@")
                        append(textGroup.first())
                        // pushLink opens a link range that covers everything appended until the
                        // matching pop, so only textGroup[1] becomes clickable.
                        val pushStringAnnotation = pushLink(
                            link = LinkAnnotation.Clickable(
                                tag = textGroup[1],
                                styles = TextLinkStyles(
                                    SpanStyle(
                                        color = Color(termColor),
                                        textDecoration = TextDecoration.Underline
                                    )
                                ),
                                linkInteractionListener = remember(localContext, networkInfo) {
                                    NetworkSettingsLinkListener(
                                        localContext = localContext,
                                        networkInfo = networkInfo,
                                    )
                                }
                            )
                        )
                        // The finally block closes the link range even if the append throws, which
                        // keeps push and pop balanced in the builder.
                        try {
                            append(textGroup[1])
                        } finally {
                            pop(pushStringAnnotation)
                        }
                        append(textGroup.last())
                    } else {
                        append(displayDescription)
                    }
                },
                textAlign = TextAlign.Center
            )
            ZbButton(
                modifier = Modifier
                    .padding(top = if (isLandscape) localDimens.paddingMedium() else localDimens.paddingNormal)
                    .constrainAs(
                        buttonRef,
                        remember(descriptionRef) {
                            FooterConstraints(descriptionRef)
                        }
                    )
                    .testTag(tag = "no_network_error_view_btn"),
                style = DividerStyle.INSTANCE,
                layout = ButtonLayout.TextOnly,
                size = ButtonSize.Large,
                text = stringResource(
                    id = if (isRetryLoad.get()) {
                        R.string.view_default_load_error_retry_again
                    } else {
                        R.string.view_default_load_error_retry
                    },
                ),
                onClick = onReloadDataClick,
                state = ButtonState.Default,
            )
        }
        // The callback runs through SideEffect, so it fires only after this composition is
        // applied, and only when the helpers changed during this pass.
        if (scope.helpersHashCode != helperRefs) {
            SideEffect(
                effect = onHelpersChanged
            )
        }
    }
}
