/*
 * Composes the body of the app upgrade dialog inside a constraint layout. It shows a logo, a
 * version title and a main title, a middle background, the update tips, the current and latest
 * version lines, a progress bar that appears only while downloading, and the bottom button bar.
 * Each invoke writes the shared content tracker, records the helper hash, resets the scope,
 * creates nine references and binds each child to one of them. If the set of helpers changed,
 * onHelpersChanged runs after the composition is applied. Display data comes from the upgrade
 * info, the current version, downloadStateEvent and the progress value. Button texts, colours and
 * callbacks pass through unchanged to BottomButtonGroupBar.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.page.upgrade

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.AppText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.app.AppUpgradeVersionInfo
import com.zb.sph.zaobaochina.utils.view.drawablePainterResource
import dimens.Dimens
import dimens.LocalDimens
import kotlin.text.Regex
import kotlin.text.RegexOption
import app.theme.LocalColorPallet as LocalColorPalette
import app.theme.LocalUiUseDarkTheme

/**
 * contentTracker, scope and onHelpersChanged connect this content to its enclosing constraint
 * layout. The other fields are display values and callbacks that are read on each invoke.
 */
class PageContentBody(
    private val contentTracker: MutableState<Any?>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val appUpgradeInfo: AppUpgradeVersionInfo?,
    private val downloadStateEvent: Int,
    private val appDownloadProgress: Float?,
    private val negativeButtonText: String?,
    private val positiveButtonEnabled: Boolean,
    private val positiveButtonText: String?,
    private val positiveButtonTextColor: Color,
    private val positiveButtonFontSize: TextUnit,
    private val onNegativeButtonClick: () -> Unit,
    private val onPositiveButtonClick: () -> Unit,
    private val appCurrentVersion: String?
) {
    @Composable
    operator fun invoke() {
        // The tracker write, the hash snapshot and the reset must come before createRefs, so that
        // this pass starts from an empty scope and its helper hash can be compared at the end.
        contentTracker.value = Unit
        val localHash = scope.helpersHashCode
        scope.reset()
        val dimens: Dimens = LocalDimens.current
        // refProgress is bound only while the progress bar is shown, and the other eight
        // references are bound on every pass.
        val localConstrainedLayoutReference = scope.createRefs()
        val refLogo = localConstrainedLayoutReference.component1()
        val refVersionTitle = localConstrainedLayoutReference.component2()
        val refTitle = localConstrainedLayoutReference.component3()
        val refDescription = localConstrainedLayoutReference.component4()
        val refCurrentVersion = localConstrainedLayoutReference.component5()
        val refMiddleBg = localConstrainedLayoutReference.component6()
        val refProgress = localConstrainedLayoutReference.component7()
        val refUpgradeVersion = localConstrainedLayoutReference.component8()
        val refButtonBar = localConstrainedLayoutReference.component9()
        val localModifier = with(scope) {
            Modifier.constrainAs(refLogo, CenterHorizontallyRatioConstraint())
        }
        Image(
            painter = drawablePainterResource(
                id = if (LocalUiUseDarkTheme.current) R.mipmap.bg_update_logo_night else R.mipmap.bg_update_logo
            ),
            contentDescription = null,
            modifier = localModifier,
            contentScale = ContentScale.FillBounds
        )
        // The constraint refers to refTitle before the title is emitted. This works because
        // references are only resolved when the layout is measured, not when the child is
        // declared.
        val modifier7 = with(scope) {
            Modifier.constrainAs(refVersionTitle, TipTitleConstraint(refTitle, dimens))
        }
        // The version title uses the title colour at 40% alpha, which makes it a fainter caption
        // above the main title.
        AppText(
            modifier = modifier7,
            color = LocalColorPalette.current.titleTextColor().copy(alpha = 0.40f),
            fontSize = dimens.captionFontSize(),
            text = stringResource(id = R.string.app_version_download_content_version_title),
            typographyType = TypographyType.Label4,
        )
        val modifier6 = with(scope) {
            Modifier.constrainAs(refTitle, TipContentConstraint(refLogo, dimens))
        }
        AppText(
            modifier = modifier6,
            color = LocalColorPalette.current.titleTextColor(),
            fontSize = dimens.titleFontSize(),
            text = stringResource(id = R.string.app_version_download_content_default_title),
            typographyType = TypographyType.SubHeader2,
        )
        // The middle background's constraint receives both refLogo and refUpgradeVersion, so its
        // bounds follow the logo and the latest-version line.
        val canvasClip = with(scope) {
            Modifier.constrainAs(refMiddleBg, NewVersionTextConstraint(refLogo, refUpgradeVersion))
        }
        Image(
            painter = if (LocalUiUseDarkTheme.current) {
                drawablePainterResource(id = R.drawable.shape_dialog_middle_night)
            } else {
                drawablePainterResource(id = R.drawable.shape_dialog_middle)
            },
            contentDescription = null,
            modifier = canvasClip,
            contentScale = ContentScale.FillBounds
        )
        // The test tag is applied first and the horizontal padding is applied after constrainAs,
        // so the padding insets the text inside its constrained box.
        val cauTag = Modifier.applyTestTag(tag = "tv_upgrade_description")
        val modifier5 = with(scope) {
            cauTag.constrainAs(refDescription, TopImageBelowConstraint(refLogo))
        }.padding(horizontal = dimens.contentPadding())
        // A null upgrade info or null updateTips shows the default description. An empty tips
        // string is shown as it is, because the elvis operator only replaces null.
        AppText(
            modifier = modifier5,
            color = LocalColorPalette.current.contentTextColor(),
            fontSize = dimens.bodyFontSize(),
            text = appUpgradeInfo?.updateTips
                ?: stringResource(id = R.string.app_version_download_content_default_description),
            typographyType = TypographyType.Label4,
            lineHeight = 1.2.em
        )
        val cviTag = Modifier.applyTestTag(tag = "tv_current_version")
        val modifier4 = with(scope) {
            cviTag.constrainAs(refCurrentVersion, CurrentVersionConstraint(refDescription, dimens))
        }.padding(horizontal = dimens.contentPadding())
        // The text is the label, then "V", then the version. For example, "3.2.1" gives label +
        // "V3.2.1", and a null version leaves label + "V".
        AppText(
            modifier = modifier4,
            color = LocalColorPalette.current.contentTextColor(),
            fontSize = dimens.bodyFontSize(),
            text = stringResource(id = R.string.app_version_download_content_current_version) + "V" +
                    (appCurrentVersion ?: ""),
            typographyType = TypographyType.Label4,
            lineHeight = 1.2.em
        )
        val nvtTag = Modifier.applyTestTag(tag = "tv_upgrade_version")
        val modifier3 = with(scope) {
            // Uses the same constraint class as the current-version line but anchors it to
            // refCurrentVersion, so the latest version is stacked below it. The extra bottom
            // padding of smallSpacing separates it from the content underneath.
            nvtTag.constrainAs(refUpgradeVersion, CurrentVersionConstraint(refCurrentVersion, dimens))
        }.padding(
            start = dimens.contentPadding(),
            end = dimens.contentPadding(),
            bottom = dimens.smallSpacing()
        )
        // Only plain appends are made here, with no styles, and the result is turned into a string
        // for display.
        val localAnnotatedString = buildAnnotatedString {
            append(stringResource(id = R.string.app_version_download_content_latest_version))
            // Versions that already start with "V" are shown as they are
            append(
                (if (appUpgradeInfo?.latestVersion?.let {
                        // The regex needs a leading v or V followed by at least one character.
                        // "v2.0" is kept as it is, "2.0" becomes "V2.0", and a bare "V" does not
                        // match, so it becomes "VV". A null info or null version makes let yield
                        // null, which is not true, so the result is just "V".
                        Regex(
                            "^V.+",
                            RegexOption.IGNORE_CASE
                        ).matches(it)
                    } == true
                ) {
                    // This branch is reached only when the match returned true, so appUpgradeInfo
                    // is non-null here.
                    appUpgradeInfo.latestVersion
                } else {
                    "V" + (appUpgradeInfo?.latestVersion ?: "")
                }) ?: ""
            )
            // let runs even when appUpgradeInfo is null, because it is not a safe call. In that
            // case it is null, and isNullOrEmpty skips the append.
            appUpgradeInfo?.size.let {
                // A size of "45MB" appends " | 45MB". A null or empty size adds nothing, so no
                // trailing separator appears.
                if (!it.isNullOrEmpty()) {
                    append(" | $it")
                }
            }
        }
        // Converting the annotated string with toString keeps only its text, which loses nothing
        // here because no spans were added.
        AppText(
            modifier = modifier3,
            color = LocalColorPalette.current.contentTextColor(),
            fontSize = dimens.bodyFontSize(),
            text = localAnnotatedString.toString(),
            typographyType = TypographyType.Label4,
            lineHeight = 1.2.em
        )
        // The progress bar is only shown while the download state is 2
        if (downloadStateEvent == 2) {
            // The indicator is constrained relative to refMiddleBg and then clipped to
            // smallSpacing rounded corners, so the track and the fill both have rounded ends.
            val lpiModifier = Modifier.applyTestTag(tag = "indicator_download_progress")
            val sgtRprFil = with(scope) {
                lpiModifier.constrainAs(refProgress, DownloadProgressProvider(refMiddleBg, dimens))
            }.clip(
                shape = RoundedCornerShape(dimens.smallSpacing())
            )
            // The progress lambda is read when drawing, and a null progress draws an empty bar at
            // 0f. The empty drawStopIndicator lambda draws nothing at the end of the track.
            LinearProgressIndicator(
                progress = { appDownloadProgress ?: 0f },
                modifier = sgtRprFil,
                color = LocalColorPalette.current.primaryColor(),
                trackColor = LocalColorPalette.current.progressTrackColor().copy(alpha = 0.90f),
                drawStopIndicator = {},
            )
        }
        // The button bar is anchored relative to refMiddleBg, so it lines up with the bottom of
        // the middle background's box.
        val modifier1 = with(scope) {
            Modifier.constrainAs(refButtonBar, StartEndBottomConstraint(refMiddleBg))
        }
        // All button texts, colours, the enabled flag and both click callbacks are passed through
        // unchanged.
        BottomButtonGroupBar(
            modifier = modifier1,
            negativeButtonText = negativeButtonText,
            positiveButtonEnabled = positiveButtonEnabled,
            positiveButtonText = positiveButtonText,
            positiveButtonTextColor = positiveButtonTextColor,
            positiveButtonFontSize = positiveButtonFontSize,
            onNegativeButtonClick = onNegativeButtonClick,
            onPositiveButtonClick = onPositiveButtonClick
        )
        // Same check as in the button group: a changed helper hash means the helper set is
        // different from the previous pass.
        if (scope.helpersHashCode != localHash) {
            // Runs only after the composition is applied, so the owner's remeasure request does
            // not happen in the middle of composition.
            SideEffect {
                onHelpersChanged.invoke()
            }
        }

    }
}
