/*
 * Renders one of two bodies, chosen by an integer kind, and shares a single click callback between
 * them. Kind 0 builds a text-scale listener from the app's global config and statistics tracker,
 * then hands it and the callback to WidgetContentView. Every other kind treats the third argument
 * as the inner padding of the host screen. It then lays out a scrollable column with two summary
 * paragraphs and a centred button that fires the callback.
 */
package com.zb.sph.zaobaochina.ui.page.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import app.analytics2.AnalyticsTrackerLocator
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import dimens.LocalDimens
import app.theme.ColorPaletteLocals

/*
    kind 0: content of the font size settings action sheet;
    any other kind: clear cache page body, laid out inside the given inner padding
 */
@Composable
fun ContentSlot(kind: Int, onClick: () -> Unit, scopeOrPadding: Any) {
    // Only the exact value 0 takes the first branch; any other value, such as 1 or -1, falls
    // through to the padded page body.
    when (kind) {
        0 -> {
            val context = LocalContext.current
            // Keyed on the context, so the listener is rebuilt only when it changes, not on every
            // recomposition. A picked level becomes the app's text scale.
            val onTypographyChange = remember(context) {
                TypographyScaleListener(
                    AppGlobalConfig.getAppGlobalConfig(context),
                    AnalyticsTrackerLocator.getStatisticsTracker(context),
                )
            }
            // onClick is used as the cancel action here, while the other branch uses it as the
            // button's submit action, so its meaning depends on kind.
            WidgetContentView(
                onTypographyChange = onTypographyChange,
                onCancel = onClick,
            )
        }

        else -> {
            // An unchecked cast: any kind other than 0 requires the caller to pass PaddingValues,
            // otherwise composition throws ClassCastException.
            val padding = scopeOrPadding as PaddingValues
            // Modifier order matters. The outer padding keeps the scroll area inside the host's
            // insets, and the scroll comes before the inner screen padding. That way the inner
            // padding scrolls with the text rather than staying fixed.
            Column(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize()
                    .verticalScroll(state = androidx.compose.foundation.rememberScrollState())
                    .padding(vertical = LocalDimens.current.screenVerticalPadding(), horizontal = LocalDimens.current.screenHorizontalPadding()),
                verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                ZbText(
                    text = stringResource(R.string.clear_cache_page_summary),
                    type = TypographyType.Body2,
                    color = ColorPaletteLocals.current.bodyTextColor(),
                )
                // Only the second paragraph gets a top padding, so the gap appears between the two
                // texts and not above the first.
                ZbText(
                    modifier = Modifier.padding(top = LocalDimens.current.topSpacing()),
                    text = stringResource(R.string.clear_cache_page_summary_2nd),
                    type = TypographyType.Body2,
                    color = ColorPaletteLocals.current.bodyTextColor(),
                )

                // The button centres itself even though the column aligns Start. A minWidth of 0
                // drops the default minimum width so the button hugs its label, while the minimum
                // height still comes from the dimens.
                Button(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = LocalDimens.current.contentTopSpacing())
                        .defaultMinSize(
                            minWidth = 0.dp,
                            minHeight = LocalDimens.current.minButtonHeight(),
                        )
                        .wrapContentSize(),
                    onClick = onClick,
                    shape = RoundedCornerShape(LocalDimens.current.buttonCornerRadius()),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = ColorPaletteLocals.current.buttonContainerColor(),
                        contentColor = ColorPaletteLocals.current.buttonContentColor(),
                    ),
                    contentPadding = PaddingValues(
                        horizontal = LocalDimens.current.buttonHorizontalPadding(),
                        vertical = LocalDimens.current.spacingMedium(),
                    ),
                ) {
                    // Inside Button, LocalContentColor resolves to the contentColor passed above,
                    // so the label follows buttonContentColor.
                    ZbText(
                        text = stringResource(R.string.clear_cache_page_btn_submit),
                        type = TypographyType.Button1,
                        color = LocalContentColor.current,
                    )
                }
            }
        }
    }
}
