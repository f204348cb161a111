/*
 * Composable content for a hand-built ConstraintLayout on the reading settings page: a font-size
 * slider, a subtitle under it and a scrollable preview text. The file-level suppressions give it
 * access to internal ConstraintLayout members such as helpersHashCode and reset. The slider's
 * selected index comes from articleFontLevel, and new selections go out through onSeekBarChange.
 * The preview's text scale is read from LocalTypographyScaleType.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.page.mine.settings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.ui.widget.TypographyScaleBar
import app.theme.LocalColorPallet
import dimens.LocalDimens

class ReadSettingsContentLambda(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val articleFontLevel: Int,
    private val onSeekBarChange: (Int) -> Unit,
) {

    @Composable
    operator fun invoke() {
        // Written on every composition so that the shared tracker records that this content ran.
        // Whether readers are invalidated depends on the policy the state was created with.
        contentTracker.value = Unit
        // Captured before reset so it can be compared with the hash after the children are
        // declared.
        val helpersHashCode = scope.helpersHashCode
        // Clears the scope's state from the previous composition before new refs are created.
        scope.reset()
        val dimens = LocalDimens.current
        val (subTitle, previewText, topBar) = scope.createRefs()
        val typographyScaleType: TypographyScaleType? = LocalTypographyScaleType.current
        with(scope) {
            Box(
                modifier = Modifier
                    .constrainAs(topBar, TopBarConstraints(localDimens = dimens))
                    .padding(horizontal = dimens.pagePadding()),
                contentAlignment = Alignment.TopStart,
            ) {
                // Fills the padded box and passes each selection straight to onSeekBarChange.
                TypographyScaleBar(
                    modifier = Modifier
                        .applyTestTag("font_size_level_slider")
                        .matchParentSize(),
                    selectedIndex = articleFontLevel,
                    onSelected = onSeekBarChange,
                )
            }
            ZbText(
                modifier = Modifier
                    .applyTestTag("tv_sub_title")
                    .constrainAs(
                        ref = subTitle,
                        constrainBlock = BelowBarConstraints(
                            barView = topBar,
                            localDimens = dimens,
                        )
                    )
                    .padding(horizontal = dimens.smallPadding())
                    .padding(
                        top = dimens.topSpacing(),
                        bottom = dimens.bottomSpacing(),
                    ),
                type = TypographyType.SubHeader2,
                text = stringResource(R.string.read_settings_page_sub_title),
                color = LocalColorPallet.current.subtitleColor(),
            )
            // Horizontal padding wraps the constrained area. The bottom padding comes after
            // verticalScroll, so it belongs to the scrolled text and leaves a gap after its last
            // line. A null scale type falls back to Standard.
            ZbText(
                modifier = Modifier
                    .applyTestTag("tv_content_description")
                    .padding(horizontal = dimens.smallPadding())
                    .constrainAs(
                        ref = previewText,
                        constrainBlock = NoticeFillConstraints(noticeView = subTitle)
                    )
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = dimens.smallPadding()),
                type = TypographyType.Body1,
                scaleType = typographyScaleType ?: TypographyScaleType.Standard,
                text = stringResource(R.string.read_settings_page_preview_content),
                color = LocalColorPallet.current.contentColor(),
                textAlign = TextAlign.Justify
            )
        }
        // A different hash means the declared content changed the scope's helpers. In that case
        // onHelpersChanged runs as a SideEffect, after this composition is applied rather than
        // during it.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(effect = onHelpersChanged)
        }
    }
}
