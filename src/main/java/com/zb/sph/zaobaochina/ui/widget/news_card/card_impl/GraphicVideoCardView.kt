/*
 * Draws a video news card inside a theme that is forced dark on the Home template, with playback
 * state kept per card in a shared manager. The render path resolves the column's theme mode, looks
 * up or creates a VideoPlayback keyed by cardHash, draws the top divider, and then draws the card
 * with exposure tracking. Share, tap, playback-cache and progress callbacks from the card are each
 * wrapped in a NewsCardEvent carrying the card data or tapped info plus the item, and are dropped
 * when onEvent is null. A log line follows the card on each recomposition.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card_impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import com.sg.selsadex.zb.common.compose.testTag
import com.sg.selsadex.zb.common.compose.trackExposure
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController
import com.zb.sph.zaobaochina.app.manager.VideoPlaybackManagerLocal
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.NewsMediaType
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.list.BorderConfig
import com.zb.sph.zaobaochina.data.news.list.BorderInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfoFinder
import com.zb.sph.zaobaochina.data.share.ShareContentType
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardRenderer
import com.zb.sph.zaobaochina.ui.widget.news_card.card.GraphicVideoCardView as VideoCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardExposureEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.UserShare
import com.zb.sph.zaobaochina.ui.widget.news_card.event.LaunchBrightCovePlay
import com.zb.sph.zaobaochina.ui.widget.news_card.event.VideoPlayFeedback
import com.zb.sph.zaobaochina.ui.widget.news_card.event.VideoPlaybackCache
import com.zb.sph.zaobaochina.ui.widget.news_card.getNewsListHorizontalPadding
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayback
import divider.cardDividerView
import logging.AppLogger as LogUtil
import app.helpers.AppHelpers
import app.theme.themeColorsOf
import app.theme.LocalColorPallet as localColorPallet
import app.theme.LocalUiUseDarkTheme as localUiUseDarkTheme

/**
 * 图文视频卡片视图
 * 
 * 处理视频播放状态变化、播放进度反馈等事件。
 * 
 * @property cardItemData 卡片数据
 */
data class GraphicVideoCardView(
    private val cardItemData: NewsCardInfo,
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
        // Read here because the remember calculation below cannot read composition locals itself.
        val context = LocalContext.current

        // 获取 UI 主题模式
        val uiThemeMode = remember(item) {
            // Cached per item, so this config lookup runs again only when item changes.
            val newsColumnInfoList = AppGlobalConfig.getAppGlobalConfig(context).getAppNewsColumnInfos()
            // The mode is -1 when the config has no column list or when no outer column matches
            // the code.
            if (newsColumnInfoList != null) {
                // A null code, from a template without column info, is passed to the finder
                // unchanged.
                val columnCode = item.tplType.columnInfo?.code
                with(NewsColumnInfoFinder) { newsColumnInfoList.findCodeOfOuterNewsColumnInfo(columnCode) }?.uiThemeMode
                    ?: -1
            } else {
                -1
            }
        }

        // Starts from the controller's mapping of the mode. The share callback captures this var
        // and reads it only when tapped, so an assignment that the effect below makes after this
        // composition is visible to it.
        var isDarkMode = with(UiThemeModeController) { uiThemeMode.getUseDarkThemeByUiThemeMode() }

        // 监听 UI 主题模式变化，应用主题（非预览模式下）
        if (!LocalInspectionMode.current) {
            // This resolves the column's theme mode for the context, and runs again whenever
            // uiThemeMode changes. It is skipped in preview/inspection mode.
            LaunchedEffect(uiThemeMode) {
                // Runs in a coroutine after composition, so it does not change the theme provided
                // below; it only affects the dark flag sent with a share.
                isDarkMode = AppHelpers.isDarkMode(context, uiThemeMode)
            }
        }

        // Home always renders dark; any other template keeps the dark flag already provided by the
        // surrounding composition.
        val forceDarkTheme = if (item.tplType is PageTemplateType.Home) {
             true
        } else {
            localUiUseDarkTheme.current
        }
        // The flag and the palette come from the same value, so the card's colors match its dark
        // flag.
        CompositionLocalProvider(
            localUiUseDarkTheme provides forceDarkTheme,
            localColorPallet provides themeColorsOf(forceDarkTheme)
        ) {
            // Taken from a composition local, so cards rendered under the same provider read and
            // write the same playback entries.
            val playManager = VideoPlaybackManagerLocal.getLocalVideoPlaybackManager().current
            val cardHash = cardItemData.cardHash
            // On the first render for this cardHash, an Idle playback is stored in the shared
            // manager so later renders reuse the same entry. Without a manager (or a hash) a fresh
            // Idle playback is used but not stored.
            val currentStatus = cardHash?.let { playManager?.get(it) }
                ?: VideoPlayback(state = VideoPlayState.Idle).also { if (cardHash != null) playManager?.put(cardHash, it) }

            val layout = cardItemData.layout
            // A border from the layout wins. Otherwise showBorder adds a default bottom border of
            // width 1, and without showBorder there is none.
            val border = layout?.border ?: let {
                if(showBorder) {
                    BorderInfo(
                        bottom = BorderConfig(
                            width = 1
                        )
                    )
                } else {
                    null
                }
            }

            // Only the top side is drawn here, before the card. The fallback border has no top, so
            // in that case the config passed is null.
            cardDividerView(
                config = border?.top,
                horizontalPadding = getNewsListHorizontalPadding(),
            )

            // Tag first, then the caller's modifier, then exposure tracking keyed by cardHash; the
            // exposure event carries null as its third argument. imageLoading is true only when
            // index equals position, e.g. index 2 with position 2. A tap passes the player's
            // current position value as playPosition.
            val finalModifier = Modifier
                .testTag(cardItemData.testId)
                .then(modifier)
                .trackExposure(cardItemData.cardHash, onExposure = {
                    onEvent?.invoke(CardExposureEvent(cardItemData, item, null))
                })

            // Only the card whose index equals position is allowed to play.
            VideoCardView(
                modifier = finalModifier,
                info = cardItemData,
                playback = currentStatus,
                imageLoading = item.index == position,
                isHighlighted = isScrolling,
                onShare = {
                    val articleData = cardItemData.item?.articleData
                    onEvent?.invoke(
                        UserShare(
                            cardItemData,
                            articleData?.documentId,
                            articleData?.headline,
                            articleData?.url,
                            ShareContentType.Article,
                            NewsMediaType.ARTICLE,
                            isDarkMode,
                            item
                        )
                    )
                },
                // A tap on the video opens the full-screen player at the card's position; 0 marks
                // a tap rather than a rotation.
                onCardClick = { info, playerState, _, _ ->
                    onEvent?.invoke(
                        LaunchBrightCovePlay(
                            data = info,
                            videoMeta = playerState.videoMeta,
                            playPosition = playerState.position.longValue,
                            hierarchy = item,
                            orientation = 0,
                        )
                    )
                },
                onPlaybackStatusUpdate = { playback ->
                    onEvent?.invoke(VideoPlaybackCache(cardItemData, playback, item))
                },
                onPlayerStatusUpdate = { playTime, totalTime ->
                    onEvent?.invoke(VideoPlayFeedback(cardItemData, playTime, totalTime, item))
                },
            )
            // Logged on every recomposition, so the index and position can be compared whenever
            // playback eligibility changes.
            LogUtil.e("视频播放日志", "当前卡片index=${item.index}, 允许播放的index=${position}   卡片title=${cardItemData.item?.articleData?.headline}")
        }
    }
}
