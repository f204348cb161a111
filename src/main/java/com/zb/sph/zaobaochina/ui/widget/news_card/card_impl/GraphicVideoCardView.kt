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
import com.zb.sph.zaobaochina.app.config.getAppGlobalConfig
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController
import com.zb.sph.zaobaochina.app.manager.getUseDarkThemeByUiThemeMode
import com.zb.sph.zaobaochina.app.manager.localVideoPlaybackManager
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.NewsMediaType
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.list.BorderConfig
import com.zb.sph.zaobaochina.data.news.list.BorderInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfoFinder
import com.zb.sph.zaobaochina.data.share.ShareContentType
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardRenderer
import com.zb.sph.zaobaochina.ui.widget.news_card.card.CyletorVideoCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardClick
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardExposureEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.UserShare
import com.zb.sph.zaobaochina.ui.widget.news_card.event.VideoFullScreenClick
import com.zb.sph.zaobaochina.ui.widget.news_card.event.VideoPlayFeedback
import com.zb.sph.zaobaochina.ui.widget.news_card.event.VideoPlaybackCache
import com.zb.sph.zaobaochina.ui.widget.news_card.getNewsListHorizontalPadding
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayback
import divider.cardDividerView
import logging.AppLogger as LogUtil
import app.theme.ColorPalette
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
        playIndex: Int,
        isHighlighted: Boolean,
        showBorder: Boolean,
        extras: Map<String, Any?>?,
        onEvent: ((NewsCardEvent) -> Unit)?
    ) {
        val context = LocalContext.current

        // 获取 UI 主题模式
        val uiThemeMode = remember(item) {
            // Keyed on item, so the column lookup runs again only when the item changes. The
            // result is -1 when there is no column list or no matching outer column.
            val appGlobalConfig = AppGlobalConfig.getAppGlobalConfig(context)
            val newsColumnInfoList = appGlobalConfig.appNewsColumnInfos
            if (newsColumnInfoList != null) {
                val columnCode = item.tplType.columnInfo?.code
                NewsColumnInfoFinder.findCodeOfOuterNewsColumnInfo(newsColumnInfoList, columnCode)?.uiThemeMode
                    ?: -1
            } else {
                -1
            }
        }

        // This is the starting value. The LaunchedEffect below reassigns it, and the share
        // callback reads whatever it holds at share time.
        var isDarkMode = UiThemeModeController.getUseDarkThemeByUiThemeMode(uiThemeMode)

        // 监听 UI 主题模式变化，应用主题（非预览模式下）
        if (!LocalInspectionMode.current) {
            // This applies the column's theme mode to the context, and runs again whenever
            // uiThemeMode changes. It is skipped in preview/inspection mode.
            LaunchedEffect(uiThemeMode) {
                isDarkMode = UiThemeModeController.applyUiThemeMode(context, uiThemeMode)
            }
        }

        // Home-template cards force the dark theme and a matching palette for everything inside.
        // Other templates keep the inherited setting.
        val forceDarkTheme = if (item.tplType is PageTemplateType.Home) {
             true
        } else {
            localUiUseDarkTheme.current
        }
        CompositionLocalProvider(
            localUiUseDarkTheme provides forceDarkTheme,
            localColorPallet provides ColorPalette.rememberColorPalette(forceDarkTheme)
        ) {
            val playManager = localVideoPlaybackManager.current
            val cardHash = cardItemData.cardHash
            // On the first render for this cardHash, an Idle playback is stored in the shared
            // manager so later renders reuse the same entry. If the key exists but maps to null, a
            // fresh Idle playback is used but not stored.
            val currentStatus = if (!playManager.containsKey(cardHash)) {
                VideoPlayback(playState = VideoPlayState.Idle).also { playManager[cardHash] = it }
            } else {
                playManager.getValue(cardHash) ?: VideoPlayback(playState = VideoPlayState.Idle)
            }

            val layout = cardItemData.layout
            // The layout's own border takes priority. Otherwise, showBorder yields only a 1-wide
            // bottom border, so the top divider below receives null.
            val border = layout?.border ?: let {
                if(showBorder) {
                    BorderInfo(
                        bottom = BorderConfig(
                            borderWidth = 1
                        )
                    )
                } else {
                    null
                }
            }

            val colorPallet = localColorPallet.current
            // The top divider is drawn above the card, inside the themed provider, using the
            // palette's divider color.
            cardDividerView(
                config = border?.top,
                horizontalPadding = getNewsListHorizontalPadding(),
                lineColor = colorPallet.dividerColor
            )

            // Exposure is tracked per cardHash and reports the card with no extra payload.
            val finalModifier = Modifier
                .testTag(cardItemData.testId)
                .then(modifier)
                .trackExposure(cardItemData.cardHash, onExposure = {
                    onEvent?.invoke(CardExposureEvent(cardItemData, item, null))
                })

            // When "is_read_gray" is absent, the result defaults to true. When present, only a
            // Boolean true gives true; false, null or any other type gives false.
            val isMute = if (extras != null && extras.containsKey("is_read_gray")) {
                extras["is_read_gray"] as? Boolean == true
            } else {
                true
            }

            // Only the card whose index equals playIndex is allowed to play. isDarkMode is passed
            // as true here, independent of forceDarkTheme.
            CyletorVideoCardView(
                modifier = finalModifier,
                cardItemData = cardItemData,
                videoPlayback = currentStatus,
                isPlayEnabled = item.index == playIndex,
                isHighlighted = isHighlighted,
                isReadGray = isMute,
                isDarkMode = true,
                showBorder = showBorder,
                onShare = {
                    val newsItem = cardItemData.item
                    val articleData = newsItem?.articleData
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
                onClick = { documentId, headline, url, position ->
                    onEvent?.invoke(CardClick(documentId, headline, url, position, item))
                },
                onFullScreenClick = { playback ->
                    onEvent?.invoke(VideoFullScreenClick(playback, item))
                },
                onPlaybackStatusUpdate = { playback ->
                    onEvent?.invoke(
                        VideoPlaybackCache(
                            cardItemData = cardItemData,
                            playbackStatus = playback,
                            newsCardItem = item
                        )
                    )
                    LogUtil.e("VideoPlayer", "索引：${item.index} " + "Playback状态：${playback}")
                },
                onPlayerStatusUpdate = { currentPosition, startPosition ->
                    onEvent?.invoke(
                        VideoPlayFeedback(
                            cardItemData = cardItemData,
                            currentPosition = currentPosition,
                            startPosition = startPosition,
                            newsCardItem = item
                        )
                    )
                },
            )
            // Logged on every recomposition, so the index and playIndex can be compared whenever
            // playback eligibility changes.
            LogUtil.e("视频播放日志", "当前卡片index=${item.index}, 允许播放的index=${playIndex}   卡片title=${cardItemData.item?.articleData?.headline}")
        }
    }
}
