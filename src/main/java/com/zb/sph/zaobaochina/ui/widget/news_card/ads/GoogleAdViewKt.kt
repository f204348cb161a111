/*
 * Shows a Google banner ad in Compose. GoogleAdView remembers one AdViewState per unit id and size
 * string, and that state starts a load when it is created. It renders nothing until the state
 * reports success, positive dimensions and a view, then hosts the view through AndroidView at the
 * ad's aspect ratio. In boxed mode it wraps the view in GoogleAdBoxView, which puts a label above
 * the content. Both AndroidView release and the GoogleAdDisposable effect lead back to
 * destroyAdView.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.ads

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.core.ui.widget.zb.AdPreviewPlaceholder
import dimens.LocalDimens
import app.theme.LocalColorPallet
import app.theme.LocalUiUseDarkTheme

/**
 * Lays out a full-width column with the ad label centred above the given content.
 */
@Composable
fun GoogleAdBoxView(
    modifier: Modifier = Modifier,
    values: PaddingValues,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(values),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only bottom spacing is set, which keeps the label apart from the ad below it.
        ZbText(
            modifier = Modifier.padding(
                start = 0.dp,
                top = 0.dp,
                end = 0.dp,
                bottom = LocalDimens.current.adLabelSpacing,
            ),
            type = TypographyType.Label4,
            text = "广告",
            color = LocalColorPallet.current.adLabelText,
        )
        content()
    }
}

@Composable
fun GoogleAdView(
    modifier: Modifier,
    adUnitId: String?,
    adSizes: String?,
    boxed: Boolean,
    listener: ((Boolean) -> Unit)?,
) {
    Box(
        modifier = Modifier.then(modifier).applyTestTag("google_ad_view")
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Returning before remember means a missing id or size string never creates a state, so no
        // load starts.
        if (adUnitId.isNullOrEmpty() || adSizes.isNullOrEmpty()) {
            return@Box
        }
        val context = LocalContext.current
        // A change to either key builds a new state and starts a new load. A change to the
        // listener alone keeps the first one.
        val adState = remember(adUnitId, adSizes) {
            AdViewState(context, adUnitId, adSizes, listener)
        }
        val adWidth = adState.adViewWidth
        val adHeight = adState.adViewHeight
        // Reading the value subscribes this scope, so it recomposes once the load result changes.
        if (!adState.isAdLoadedOk.value) {
            return@Box
        }
        // This also keeps the aspect-ratio division below from using a zero height.
        if (adWidth.intValue <= 0 || adHeight.intValue <= 0) {
            return@Box
        }
        val adsState = adState.adView
        if (adsState.value == null) {
            return@Box
        }
        // Keying on the view instance makes AndroidView, whose factory runs once, rebuild when the
        // state holds a new view.
        key(adUnitId, adSizes, adsState.value) {
            if (boxed) {
                // The padding is applied inside the box, on top of any padding in the caller's
                // modifier.
                GoogleAdBoxView(values = PaddingValues(all = LocalDimens.current.adBoxPadding),
                                content = {
                                    AndroidView(
                                        factory = { context ->
                                            adsState.value!!
                                        },
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .aspectRatio(
                                                ratio = adWidth.intValue.toFloat() / adHeight.intValue,
                                                matchHeightConstraintsFirst = false,
                                            ),
                                        onRelease = { adState.destroyAdView() },
                                    )
                                })
            } else {
                // A 320 by 50 ad gives a ratio of 6.4, so at 360dp of width the view is 56.25dp
                // tall.
                AndroidView(
                    factory = { context ->
                        adsState.value!!
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(
                            ratio = adWidth.intValue.toFloat() / adHeight.intValue,
                            matchHeightConstraintsFirst = false,
                        ),
                    onRelease = { adState.destroyAdView() },
                )
            }
            // The effect's result is a GoogleAdDisposable over the same state, disposed when this
            // block leaves composition or either key changes.
            DisposableEffect(adUnitId, adSizes) {
                GoogleAdDisposable(adState)
            }
        }
    }
}

/**
 * Default padding is read from LocalDimens at the call site. Callers always get the boxed layout.
 */
@Composable
fun GoogleAdViewWithBox(
    modifier: Modifier = Modifier,
    adUnitId: String?,
    adSizes: String?,
    values: PaddingValues = PaddingValues(
        all = LocalDimens.current.adContentPadding,
    ),
    listener: ((Boolean) -> Unit)?,
) {
    val isInspectionMode = LocalInspectionMode.current
    val isDarkTheme = LocalUiUseDarkTheme.current
    // Preview and inspection tools get a static placeholder and never create an ad state or start
    // a load.
    if (!isInspectionMode) {
        GoogleAdView(
            modifier = modifier.padding(values),
            adUnitId = adUnitId,
            adSizes = adSizes,
            boxed = true,
            listener = listener,
        )
    } else {
        GoogleAdBoxView(
            modifier = modifier,
            values = values,
            content = { AdPreviewPlaceholder(isDarkTheme = isDarkTheme) },
        )
    }
}
