package com.sg.selsadex.zb.audio_player.ui.dialog

import androidx.compose.foundation.MarqueeSpacing
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.text.style.TextOverflow
import com.zb.sph.zaobaochina.core.compose.pxToDp
import com.sg.selsadex.zb.audio_player.data.AudioItemInfo
import com.sg.selsadex.audio_player.manager.AudioPlaybackManager
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.OnlyCheckStyle
import com.cyletor.theme.ui.base.ZbCheckBox
import com.cyletor.theme.ui.base.ZbText
import dimens.LocalDimens
import language.applyAppLanguageValue
import app.theme.ColorPalette
import app.theme.LocalColorPallet
import app.theme.LocalUiUseDarkTheme

@Composable
fun PlayListSettingsDialog(
    onDismiss: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    val playbackManager = remember { AudioPlaybackManager.getInstance() }
    // Keyed on the manager instance, so the queue is read once and not refreshed while the dialog
    // stays open.
    val playQueue = remember(playbackManager) { playbackManager.getPlayQueue() }
    // Stays 0 until the effect writes the real playing position.
    val playingIndex = remember { mutableIntStateOf(0) }
    // Read during composition, so scrolling that reaches either end recomposes the dialog. It is
    // false when every item fits on screen.
    val canListScroll = listState.canScrollForward || listState.canScrollBackward
    // Remembered without keys, so it keeps the first listState and playQueue; it recomputes only
    // when the list state it reads changes.
    val cachePlayingIndex = remember {
        //缓存已经滚动到播放项索引
        derivedStateOf { CalculatePlayingIndex.getPlayingIndex(listState, playQueue) }
    }
    //播放项是否可见
    val isPlayingItemVisible: State<Boolean> = remember {
        derivedStateOf { CalculatePlayingIndex.isPlayingItemVisible(listState) }
    }

    // 是否允许弹窗继续滚动
    val canDialogScroll = remember { mutableStateOf(false) }

    // Restarts whenever the playing index, the cached scrolled-to index, list scrollability or
    // playing-item visibility changes, cancelling the previous run first.
    LaunchedEffect(playingIndex.intValue, cachePlayingIndex.value, canListScroll, isPlayingItemVisible.value) {
        CalculatePlayingIndex.PlayListSettingsDialogEffect(canListScroll, playQueue, scope, cachePlayingIndex, isPlayingItemVisible, canDialogScroll, playingIndex, listState)
    }
    // Logs each recomposition that is applied.
    SideEffect { CalculatePlayingIndex.log(TAG) { "-SideEffect" } }

    // Forces the dark palette in the dialog whatever the app or system theme is.
    CompositionLocalProvider(
        LocalUiUseDarkTheme provides true,
        LocalColorPallet provides ColorPalette.rememberColorPalette(isDark = true)
    ) {
        PlayListSettingsContent(listState, playingIndex, playbackManager, playQueue, onDismiss)
    }
}

@Composable
fun PlayListSettingsDialogContentView(
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    list: List<AudioItemInfo>,
    playingIndex: Int = 0,
    onSelect: (Int, Int) -> Unit = { index, offset -> },
) {
    // One holder shared by all rows; its value and the holder itself are both passed down.
    val cacheSelectedViewOffsetX = remember { mutableIntStateOf(0) }
    val colorPalette = LocalColorPallet.current
    val dimens = LocalDimens.current
    LazyColumn(
        modifier = Modifier
            .background(color = colorPalette.getListBackground())
            .padding(top = dimens.getListPaddingTop())
            .fillMaxSize()
            .then(modifier),
        state = listState,
        contentPadding = PaddingValues(dimens.getListContentPadding()),
    ) {
        playlistItems(playingIndex, cacheSelectedViewOffsetX.intValue, list, onSelect, cacheSelectedViewOffsetX)
    }
}

@Composable
fun PlaylistItemView(
    index: Int,
    playingIndex: Int,
    itemInfo: AudioItemInfo,
    cacheSelectedViewOffsetX: Float,
    onClick: () -> Unit,
    onNotifyParentToScrollToCenter: (Int) -> Unit,
) {
    // Lets the onPlaced lambda always call the latest callback, even though the modifier chain is
    // not rebuilt when the caller passes a new lambda.
    val curOnNotifyParentToScrollToCenter by rememberUpdatedState(onNotifyParentToScrollToCenter)
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val dimens = LocalDimens.current
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = dimens.getItemMinHeight())
                .singleClickable(onClicked = onClick)
                .padding(
                    horizontal = dimens.getItemHorizontalPadding(),
                    vertical = dimens.getItemVerticalPadding(),
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ZbText(
                modifier = Modifier
                    .weight(1f)
                    .then(
                        if (playingIndex == index) {
                            // Only the playing row scrolls its title, with a gap of one twelfth of
                            // the row width between repeats.
                            Modifier.basicMarquee(spacing = MarqueeSpacing.fractionOfContainer(1f / 12f))
                        } else {
                            Modifier
                        }
                    ),
                value = itemInfo.audioTitle.orEmpty().applyAppLanguageValue(),
                textColor = if (playingIndex == index) {
                    LocalColorPallet.current.getPlayingTitleColor()
                } else {
                    LocalColorPallet.current.getTitleColor()
                },
                textType = TypographyType.Button4,
                maxLines = 1,
                textOverflow = TextOverflow.Ellipsis,
            )

            ZbCheckBox(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .onPlaced {
                        // Runs after every placement of the checkbox, so the parent is told the
                        // offset on each layout pass, not just the first.
                        curOnNotifyParentToScrollToCenter(onLayoutPlaced(it))
                    }
                    .sizeIn(minWidth = pxToDp(cacheSelectedViewOffsetX)),
                checkStyle = OnlyCheckStyle,
                checked = playingIndex == index,
                onClick = { onClick() }
            )
        }
    }
}

private const val TAG = "PlayListSettingsDialog"
