/*
 * Renders a text-and-image news card without video inside a theme scope and wires its gestures to
 * news card events. It looks up a ui theme mode from the card's outer column in the app global
 * config and turns it into a dark-theme flag that only travels with share events. The palette it
 * provides is dark for Home templates and otherwise inherited. Exposure tracking keyed by the card
 * hash emits CardExposureEvent, item clicks emit UserShare, and long presses go through a
 * remembered CardEventHandler of kind 0.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card_impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp

import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.common.compose.trackExposure
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.NewsMediaType
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfoFinder
import com.zb.sph.zaobaochina.data.share.ShareContentType
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardRenderer
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardExposureEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.UserShare

import app.helpers.AppHelpers
import app.theme.themeColorsOf
import app.theme.LocalColorPallet as LocalColorPalette
import app.theme.LocalUiUseDarkTheme

data class GraphicNoVideoCardView(
    private val cardItemData: NewsCardInfo
) : NewsCardRenderer {

    @Composable
    override fun render(
        modifier: Modifier,
        item: NewsCardItem,
        position: Int,
        isScrolling: Boolean,
        showBorder: Boolean,
        extras: Map<String, Any?>?,
        onEvent: ((NewsCardEvent) -> Unit)?
    ) {
        val context = LocalContext.current

        // This is recomputed only when item changes. It yields -1 when the global config has
        // no column infos or no outer column matches the card's column code.
        val uiThemeMode = remember(item) {
            val appNewsColumnInfos = AppGlobalConfig.getAppGlobalConfig(context).getAppNewsColumnInfos() ?: return@remember -1
            val newsColumnInfo = with(NewsColumnInfoFinder) {
                // The card template's column code may be null, and the finder's result is then
                // used as is.
                appNewsColumnInfos.findCodeOfOuterNewsColumnInfo(item.tplType.columnInfo?.code)
            }
            newsColumnInfo?.uiThemeMode ?: -1
        }

        // A plain local var, not Compose state: the effect below reassigns it after composition,
        // and the onItemClick lambda captures the variable itself, so shares made after the effect
        // ran see the value from AppHelpers.isDarkMode.
        var useDarkTheme = with(UiThemeModeController) { uiThemeMode.getUseDarkThemeByUiThemeMode() }

        // In inspection mode, such as previews, the effect is skipped and the value from
        // UiThemeModeController stays.
        if (!LocalInspectionMode.current) {
            // Keyed on uiThemeMode, so it runs again only when the mode changes, for example from
            // -1 to a column's mode.
            LaunchedEffect(uiThemeMode) {
                useDarkTheme = AppHelpers.isDarkMode(context, uiThemeMode)
            }
        }

        // Home templates force the dark palette whatever the enclosing theme is; this choice does
        // not use useDarkTheme.
        val uiUseDarkTheme = if (item.tplType is PageTemplateType.Home) {
            true
        } else {
            LocalUiUseDarkTheme.current
        }

        CompositionLocalProvider(
            LocalUiUseDarkTheme provides uiUseDarkTheme,
            LocalColorPalette provides themeColorsOf(uiUseDarkTheme)
        ) {
            // Without the "is_read_gray" extra, read cards are shown grayed.
            val isReadGray = if (extras != null && extras.containsKey("is_read_gray")) {
                // When the key is present, only a value equal to true counts; false, null or a
                // value of another type gives false.
                extras["is_read_gray"] == true
            } else {
                true
            }

            // Exposure is tracked per card hash and reported through onCardClick, which sends
            // CardExposureEvent.
            val viewModifier = Modifier.applyTestTag(cardItemData.testId).then(modifier).trackExposure(
                tag = cardItemData.cardHash,
                onExposure = { onCardClick(onEvent, item) }
            )

            // Fully qualified to reach the card composable of the same name in the card package
            // instead of this renderer class.
            com.zb.sph.zaobaochina.ui.widget.news_card.card.GraphicNoVideoCardView(
                modifier = viewModifier,
                weight = 0f,
                info = cardItemData,
                isHighlighted = isReadGray,
                isShowDivider = showBorder,
                onItemClick = { onShareClick(onEvent, useDarkTheme, item) },
                onLongPress = remember(onEvent, item) { CardEventHandler(onEvent, item, 0) },
            )
        }
    }

    /**
     * Invoked on exposure, not on clicks, and sends CardExposureEvent with null as its third
     * argument.
     */
    private fun onCardClick(
        onRenderer: ((NewsCardEvent) -> Unit)?,
        cardItem: NewsCardItem
    ) {
        onRenderer?.invoke(
            CardExposureEvent(
                cardItemData,
                cardItem,
                null
            )
        )
    }

    private fun onShareClick(
        onRenderer: ((NewsCardEvent) -> Unit)?,
        useDarkTheme: Boolean,
        cardItem: NewsCardItem,
    ) {
        // Id, title and url are all null when the item or its article data is null, and the event
        // is still sent.
        val articleData = cardItemData.item?.articleData
        onRenderer?.invoke(
            UserShare(
                data = cardItemData,
                articleId = articleData?.documentId,
                shareTitle = articleData?.headline,
                shareUrl = articleData?.url,
                shareContentType = ShareContentType.Article,
                shareMediaType = NewsMediaType.ARTICLE,
                useDarkTheme = useDarkTheme,
                hierarchy = cardItem
            )
        )
    }
}
