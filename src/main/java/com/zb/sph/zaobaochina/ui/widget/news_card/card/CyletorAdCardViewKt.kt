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
import com.zb.sph.zaobaochina.ui.widget.news_card.ads.CustomAdController
import com.zb.sph.zaobaochina.ui.widget.news_card.ads.CyletorAdView
import divider.cardDividerView
import kotlin.jvm.internal.Ref

/**
 * 广告 - 默认
 *
 * Shows the feed's own ad when there is one; otherwise asks customAdController for an ad with the
 * device id, ad unit id and sizes, and shows what it loads.
 */
@Composable
fun CyletorAdCardView(
    modifier: Modifier,
    customAdController: CustomAdController = remember { CustomAdController() },
    isLast: Boolean,
    showBorder: Boolean,
    isFirst: Boolean = false,
    border: BorderInfo? = null,
    deviceId: String?,
    adUnitId: String?,
    sizes: String?,
    adsInfo: CustomAdsDisplayInfo? = null,
    onClick: (CustomAdsDisplayInfo) -> Unit,
    onLoaded: (CustomAdsDisplayInfo?) -> Unit,
    onExposure: (CustomAdsDisplayInfo) -> Unit,
    onAdVisibleChange: ((Boolean) -> Unit)? = null,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Dividers are drawn only when the list asks for a border; a one-unit default border is
        // built when the card has no border of its own.
        val actualBorderInfo = remember(border, showBorder) {
            when {
                !showBorder -> null
                border == null -> BorderInfo(BorderConfig(width = 1), BorderConfig(width = 1))
                else -> border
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
        // Loads an ad only while none is held; the controller is released when the card leaves
        // composition or the ids change.
        val adRequested = remember { Ref.BooleanRef() }
        DisposableEffect(customAdController, deviceId, adUnitId, sizes) {
            AdsLoadEffect(
                customAdController,
                deviceId.orEmpty(),
                adUnitId.orEmpty(),
                sizes.orEmpty(),
                state,
                adRequested,
            ) { info ->
                state.value = info
                onLoaded(info)
            }.invoke(this)
        }
        // Both dividers are drawn only for valid data, so an empty ad leaves no stray lines.
        if (isDataValid) {
            cardDividerView(config = actualBorderInfo?.top)
        }

        // The caller's modifier goes on the ad view, after the test tag, not on the Column.
        CyletorAdView(
            modifier = Modifier
                .applyTestTag("cyletor_ad_card_view")
                .then(modifier)
                .fillMaxWidth(),
            isFirst = isFirst,
            isLast = isLast,
            controller = customAdController,
            info = state.value,
            onLoad = { state.value?.let(onExposure) },
            onClick = { state.value?.let(onClick) },
        )

        // Runs on first composition, then again each time validity flips.
        LaunchedEffect(isDataValid) {
            onAdVisibleChange?.invoke(isDataValid)
        }

        if (isDataValid) {
            cardDividerView(config = actualBorderInfo?.bottom)
        }
    }
}
