package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.mapSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.zb.sph.zaobaochina.data.news.list.BorderConfig
import com.zb.sph.zaobaochina.data.news.list.BorderInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardFactory
import com.zb.sph.zaobaochina.ui.widget.news_card.ads.CustomAdController
import com.zb.sph.zaobaochina.ui.widget.news_card.ads.CyletorAdView
import com.zb.sph.zaobaochina.ui.widget.news_card.dividerColor
import divider.cardDividerView

/**
 * 广告 - 默认
 */
@Composable
fun CyletorAdCardView(
    modifier: Modifier,
    customAdController: CustomAdController = remember { CustomAdController() },
    showTitle: Boolean,
    showSummary: Boolean = true,
    showBorder: Boolean,
    borderInfo: BorderInfo? = null,
    adSlotId: String,
    adUnitId: String,
    adUnitIdOverride: String? = null,
    adsInfo: CustomAdsDisplayInfo? = null,
    onAdClick: (CustomAdsDisplayInfo?) -> Unit,
    onAdLoaded: (CustomAdsDisplayInfo?) -> Unit,
    onSummaryClick: (CustomAdsDisplayInfo?) -> Unit,
    onEffect: ((String) -> Unit)? = null,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A one-unit default border is built only when a border is requested with no borderInfo;
        // every other case gives null divider configs.
        val actualBorderInfo = remember(borderInfo, showBorder) {
            when {
                showBorder && borderInfo == null -> BorderInfo(BorderConfig(null, null, 1))
                else -> null
            }
        }

        // A plain local, not state: the apply below recomputes it on each recomposition.
        var isDataValid = false
        // Keyed on adsInfo, so a new adsInfo discards the saved value. On restore, a stored value
        // of another type becomes null.
        val state = rememberSaveable(
            adsInfo,
            saver = mapSaver<MutableState<CustomAdsDisplayInfo?>>(
                save = { mapOf("adsInfo" to it.value) },
                restore = { mutableStateOf(it["adsInfo"] as? CustomAdsDisplayInfo) },
            ),
        ) {
            mutableStateOf(adsInfo)
        }.apply {
            // Ads whose two links are equal are treated as having no data to show
            isDataValid = value?.let { it.resUrl != it.summary } ?: false
        }
        // Re-runs, disposing the previous effect, whenever the held ad changes. It passes the
        // isDataValid from this composition.
        DisposableEffect(state.value) {
            AdDisposableEffect(
                customAdController = customAdController,
                adSlotId = adSlotId,
                adUnitId = adUnitId,
                adUnitIdOverride = adUnitIdOverride,
                state = state,
                isDataValid = isDataValid,
                onAdLoaded = onAdLoaded,
            )
        }
        // Both dividers are drawn only for valid data, so an empty ad leaves no stray lines.
        if (isDataValid) {
            cardDividerView(
                config = actualBorderInfo?.top,
                color = NewsCardFactory.dividerColor,
            )
        }

        // The caller's modifier goes on the ad view, after the test tag, not on the Column.
        CyletorAdView(
            modifier = Modifier
                .applyTestTag("cyletor_ad_card_view")
                .then(modifier)
                .fillMaxWidth(),
            showTitle = showTitle,
            showSummary = showSummary,
            customAdController = customAdController,
            adsInfo = adsInfo,
            onAdClick = remember(state, onAdClick) {
                // Remembered so a new handler is built only when state or the callback changes.
                AdClickHandler(
                    state = state,
                    onAdClick = onAdClick,
                )
            },
            onSummaryClick = remember(state, onSummaryClick) {
                AdClickHandler(
                    state = state,
                    onAdClick = onSummaryClick,
                )
            },
        )

        // Runs on first composition, then again each time validity flips.
        LaunchedEffect(isDataValid) {
            adCardLaunchedEffect(
                onEffect = onEffect,
                isDataValid = isDataValid,
            )
        }

        if (isDataValid) {
            cardDividerView(
                config = actualBorderInfo?.bottom,
                color = NewsCardFactory.dividerColor,
            )
        }
    }
}
