/*
 * Composes the body of the app upgrade dialog as a ConstraintLayout content lambda. Its children
 * are a header image, two title texts, the upgrade notes, current and latest version lines, a
 * middle background, an optional download progress bar and the bottom button bar. Each child gets
 * a ref from a single createRefs call and a remembered constraint block naming the refs it depends
 * on, so placement follows those links rather than call order. Each full pass snapshots the
 * helpers hash, resets the scope, emits the children and schedules onHelpersChanged if the hash
 * changed. Button inputs are forwarded unchanged to BottomButtonGroupBar.
 */
package com.sg.selsadex.ui.upgrade

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.em
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.sg.selsadex.R
import com.sg.selsadex.api.resp.app.AppUpgradeVersionInfo
import com.sg.selsadex.ui.theme.AppDimens
import com.sg.selsadex.utils.view.PainterResources
import com.sg.selsadex.utils.view.TestTagModifier
import kotlin.text.RegexOption

/**
 * appUpgradeInfo, appDownloadProgress and appCurrentVersion may be null, and each has a fallback
 * below. downloadStateEvent is only ever compared with 2.
 */
internal class PageContentViewContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val useDarkTheme: Boolean,
    private val appUpgradeInfo: AppUpgradeVersionInfo?,
    private val downloadStateEvent: Int,
    private val appDownloadProgress: Float?,
    private val negativeButtonText: String,
    private val positiveButtonEnabled: Boolean,
    private val positiveButtonText: String,
    private val positiveButtonTextColor: Long,
    private val positiveButtonFontSize: Long,
    private val onNegativeButtonClick: () -> Unit,
    private val onPositiveButtonClick: () -> Unit,
    private val appCurrentVersion: String?
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped, keeping the last output, only when the low two bits of changed
        // equal 2 and the composer can skip.
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1200550679, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:459)")
            }
            // Written on every full run so readers of this shared state see the recomposition.
            contentTracker.value = Unit
            // Snapshot taken before reset() so it can be compared with the hash this pass leaves.
            val helpersHashCode = scope.helpersHashCode
            scope.reset()
            // Cast to AppDimens for all font sizes, paddings and spacings below; any other type
            // throws ClassCastException.
            val tokens = com.google.android.exoplayer2.b.B(composer, 1782740879) as AppDimens

            // Nine refs bound by position. downloadProgress is created on every pass, but it is
            // attached to a child only while downloadStateEvent is 2.
            val (
                topMainBgView,
                appDownloadTitle,
                appDownloadDescriptionTitle,
                additionalNotesTitle,
                appDescriptionMsg,
                updateContentBg,
                downloadProgress,
                appVersionTitle,
                bottomButtonGroup,
            ) = scope.createRefs()
            with(scope) {
                // AppBarOffsetListener is remembered without a key, and most other blocks position
                // their child from this header's ref, directly or through a chain.
                Image(
                    painter = PainterResources.painter(
                        resId = if (useDarkTheme) {
                            R.mipmap.bg_update_logo_night
                        } else {
                            R.mipmap.bg_update_logo
                        },
                    ),
                    contentDescription = null,
                    modifier = Modifier.constrainAs(
                        ref = topMainBgView,
                        constrainBlock = remember { AppBarOffsetListener },
                    ),
                    contentScale = ContentScale.FillBounds,
                )

                // Placed from appDownloadDescriptionTitle, which is placed from the header, so
                // this title moves with that text. Its block is rebuilt when tokens or that ref
                // change. Here the light color is picked when useDarkTheme is false.
                Text(
                    text = stringResource(
                        id = R.string.app_version_download_content_version_title,
                    ),
                    modifier = Modifier.constrainAs(
                        ref = appDownloadTitle,
                        constrainBlock = remember(tokens, appDownloadDescriptionTitle) {
                            HomeMineUserGuideCompanion(appDownloadDescriptionTitle, tokens)
                        },
                    ),
                    fontSize = tokens.captionFontSize(),
                    color = colorResource(
                        id = if (!useDarkTheme) {
                            R.color.activity_app_upgrade_tips_color
                        } else {
                            R.color.activity_app_upgrade_tips_color_night
                        },
                    ),
                )

                // Its block receives the header ref and tokens.
                Text(
                    text = stringResource(
                        id = R.string.app_version_download_content_default_title,
                    ),
                    modifier = Modifier.constrainAs(
                        ref = appDownloadDescriptionTitle,
                        constrainBlock = remember(tokens, topMainBgView) {
                            AboutUsActivityEntryPoint(topMainBgView, tokens)
                        },
                    ),
                    fontSize = tokens.titleFontSize(),
                    color = colorResource(
                        id = if (!useDarkTheme) {
                            R.color.activity_app_upgrade_tips_title_color
                        } else {
                            R.color.activity_app_upgrade_tips_title_color_night
                        },
                    ),
                )

                // Its block receives both the header ref and appVersionTitle's ref, so this
                // background's placement depends on both, and FillBounds stretches it to the
                // result.
                Image(
                    painter = PainterResources.painter(
                        resId = if (!useDarkTheme) {
                            R.drawable.shape_dialog_middle
                        } else {
                            R.drawable.shape_dialog_middle_night
                        },
                    ),
                    contentDescription = null,
                    modifier = Modifier.constrainAs(
                        ref = updateContentBg,
                        constrainBlock = remember(topMainBgView, appVersionTitle) {
                            HomeNaviUserGuideCompanion(topMainBgView, appVersionTitle)
                        },
                    ),
                    contentScale = ContentScale.FillBounds,
                )

                // The default description string is used when appUpgradeInfo or its updateTips is
                // null; otherwise updateTips is shown as given. The block places this text from
                // the header.
                Text(
                    modifier = TestTagModifier.withTestTag(Modifier, "tv_upgrade_description")
                        .constrainAs(
                            ref = additionalNotesTitle,
                            constrainBlock = remember(topMainBgView) { CancelButtonConstraints(topMainBgView) },
                        )
                        .padding(
                            horizontal = tokens.contentPadding(),
                        ),
                    text = appUpgradeInfo?.updateTips ?: stringResource(
                        id = R.string.app_version_download_content_default_description,
                    ),
                    lineHeight = 1.2.em,
                    fontSize = tokens.bodyFontSize(),
                    color = colorResource(
                        id = if (!useDarkTheme) {
                            R.color.text_color_primary
                        } else {
                            R.color.text_color_primary_night
                        }
                    ),
                )

                // The version is always prefixed with "V", and null becomes empty. For "2.1.0" the
                // line is the label followed by "V2.1.0"; for null it ends in a bare "V". The
                // block places it from the notes text.
                Text(
                    modifier = TestTagModifier.withTestTag(Modifier, "tv_current_version")
                        .constrainAs(
                            ref = appDescriptionMsg,
                            constrainBlock = remember(additionalNotesTitle, tokens) {
                                CancelShareClickAdapter(additionalNotesTitle, tokens)
                            },
                        )
                        .padding(
                            horizontal = tokens.contentPadding(),
                        ),
                    text = stringResource(
                        id = R.string.app_version_download_content_current_version,
                    ) + "V${appCurrentVersion.orEmpty()}",
                    lineHeight = 1.2.em,
                    fontSize = tokens.bodyFontSize(),
                    color = colorResource(
                        id = if (!useDarkTheme) {
                            R.color.text_color_primary
                        } else {
                            R.color.text_color_primary_night
                        }
                    ),
                )

                // Placed from the current-version line. The bottom padding adds itemSpacing below
                // the text.
                Text(
                    modifier = TestTagModifier.withTestTag(Modifier, "tv_upgrade_version")
                        .constrainAs(
                            ref = appVersionTitle,
                            constrainBlock = remember(appDescriptionMsg, tokens) {
                                ShareOptionButton(appDescriptionMsg, tokens)
                            },
                        )
                        .padding(
                            start = tokens.contentPadding(),
                            end = tokens.contentPadding(),
                            bottom = tokens.itemSpacing(),
                        ),
                    text = buildString {
                        // Built as the latest-version label, then the version, then an optional
                        // size.
                        append(stringResource(
                            id = R.string.app_version_download_content_latest_version,
                        ))
                        // Versions that already start with "V" are shown as they are.
                        if (appUpgradeInfo?.latestVersion != null && "^V.+".toRegex(RegexOption.IGNORE_CASE) matches appUpgradeInfo.latestVersion) {
                            // matches needs the whole string to fit, ignoring case, so "v3.0" and
                            // "V3.0" are kept as given while a lone "V" goes to the else branch.
                            append(appUpgradeInfo.latestVersion)
                        } else {
                            // Every other case lands here, including a null appUpgradeInfo or
                            // latestVersion. The result of l for "V" and the version is appended,
                            // and a null result becomes empty.
                            append(android.support.v4.media.a_2.l("V", appUpgradeInfo?.latestVersion).orEmpty())
                        }

                        // Size is added only when neither null nor empty. For "V3.0" and "45MB"
                        // the line ends with "V3.0 | 45MB".
                        if (!appUpgradeInfo?.size.isNullOrEmpty()) {
                            append(" | ${appUpgradeInfo?.size}")
                        }
                    },
                    lineHeight = 1.2.em,
                    fontSize = tokens.bodyFontSize(),
                    color = colorResource(
                        id = if (!useDarkTheme) {
                            R.color.text_color_primary
                        } else {
                            R.color.text_color_primary_night
                        }
                    ),
                )

                // The progress bar is only shown while the download is running.
                if (downloadStateEvent == 2) {
                    // The remember calls inside this branch exist only while the state is 2, so
                    // their values are dropped when the bar leaves and rebuilt when it returns.
                    // The bar is placed from the middle background and clipped with itemSpacing as
                    // the corner radius. progress is wrapped by isUpdateTimeoutHint, rebuilt when
                    // appDownloadProgress changes, and a null value is passed into that wrapper.
                    // The track uses the card color at 0.9 alpha.
                    LinearProgressIndicator(
                        modifier = TestTagModifier.withTestTag(Modifier, "indicator_download_progress")
                            .constrainAs(
                                ref = downloadProgress,
                                constrainBlock = remember(tokens, updateContentBg) {
                                    CardOutlineProvider(updateContentBg, tokens)
                                },
                            )
                            .clip(shape = RoundedCornerShape(tokens.itemSpacing())),
                        color = colorResource(
                            id = if (!useDarkTheme) {
                                R.color.theme_color
                            } else {
                                R.color.theme_color_night
                            },
                        ),
                        trackColor = colorResource(
                            id = if (!useDarkTheme) {
                                R.color.card_bg_color
                            } else {
                                R.color.card_bg_color_night
                            },
                        ).copy(alpha = 0.9f),
                        progress = remember(appDownloadProgress) { isUpdateTimeoutHint(appDownloadProgress) },
                        drawStopIndicator = remember { GuideClickListener2 },
                    )
                }

                // Placed from the middle background. Every button input and the theme flag are
                // passed through unchanged, so this content and the bar always agree on them.
                NoneNetworkViewOperator.BottomButtonGroupBar(
                    modifier = Modifier.constrainAs(
                        ref = bottomButtonGroup,
                        constrainBlock = remember(updateContentBg) { DefaultConstraintBlock(updateContentBg) },
                    ),
                    negativeButtonText = negativeButtonText,
                    positiveButtonEnabled = positiveButtonEnabled,
                    positiveButtonText = positiveButtonText,
                    positiveButtonTextColor = positiveButtonTextColor,
                    positiveButtonFontSize = positiveButtonFontSize,
                    useDarkTheme = useDarkTheme,
                    onNegativeButtonClick = onNegativeButtonClick,
                    onPositiveButtonClick = onPositiveButtonClick,
                )
            }
            // onHelpersChanged runs after the composition is applied, and only when this pass
            // changed the helpers hash.
            if (scope.helpersHashCode != helpersHashCode) {
                SideEffect(onHelpersChanged)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping keeps the children, constraints and contentTracker from the last pass.
            composer.skipToGroupEnd()
        }
    }
}
