/*
 * Shows the playback queue in a dark-themed bottom sheet and plays the row the user picks.
 * PlayListSettingsDialog reads the queue and current index from the shared playback manager and
 * passes them down. PlayListSettingsDialogContentView lays out one PlaylistItemView per queue
 * entry and holds the widest check box width reported by any row. Each row reports its check box
 * width back up after placement, and gets the running maximum back as a minimum width. A tap goes
 * up through onSelect, which logs a tracking event, starts playback of that index and closes the
 * sheet.
 */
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
import com.sg.selsadex.audio_player.manager.PlaybackManagerHolder
import com.sg.selsadex.zb.audio_player.AudioPlayerBridge
import com.sg.selsadex.zb.audio_player.data.AudioPlayerShowType
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.OnlyCheckStyle
import com.cyletor.theme.ui.base.ZbCheckBoxKt
import androidx.compose.runtime.currentComposer
import com.cyletor.theme.ui.base.ZbText
import dimens.LocalDimens
import translation.zhCNLangTranslateToOtherLang
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import app.theme.ColorPalette
import app.theme.LocalColorPallet
import app.theme.LocalUiUseDarkTheme

/**
 * The play list of the full player, in a bottom sheet: the queue's titles, scrolled to the
 * playing one, which is checked; a pick plays that item (tracked as
 * "fullscreen_player::playlist"), then the sheet closes. Always in the dark palette.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlayListSettingsDialog(
    onDismiss: () -> Unit,
) {
    val playbackManager = remember { PlaybackManagerHolder.getInstance() }
    // getPlayQueue is called once per manager instance, and the result is reused across
    // recompositions of the sheet.
    val playQueue = remember(playbackManager) { playbackManager.getPlayQueue() }
    // This is read on every recomposition without remember, so the highlighted row follows
    // whatever currentIndex holds at that moment.
    val playingIndex = playbackManager.currentIndex
    // The initial index is applied only when the list state is first created. A negative playing
    // index is clamped to 0, so the list then opens at the top.
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = playingIndex.coerceAtLeast(0))

    // Everything inside the sheet reads the dark palette, including the container color at the
    // next call, because that LocalColorPallet.current is resolved inside this provider.
    CompositionLocalProvider(
        LocalUiUseDarkTheme provides true,
        LocalColorPallet provides ColorPalette.rememberColorPalette(isDark = true)
    ) {
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            containerColor = LocalColorPallet.current.sheetBackground,
        ) {
            // The offset argument is ignored here. Tracking is skipped when no listener is set,
            // and dismissal runs only after play(index) has been called.
            PlayListSettingsDialogContentView(
                listState = listState,
                list = playQueue,
                playingIndex = playingIndex,
                onSelect = { index, _ ->
                    AudioPlayerBridge.onTrackingListener?.trackEvent("${AudioPlayerShowType.FullscreenPlayer.getValue()}::playlist")
                    playbackManager.play(index)
                    onDismiss()
                },
            )
        }
    }
}

/**
 * Lists the given items with the playing one highlighted. onSelect receives the tapped index and
 * the current shared check box width in pixels.
 */
@Composable
fun PlayListSettingsDialogContentView(
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    list: List<AudioItemInfo>,
    playingIndex: Int = 0,
    onSelect: (Int, Int) -> Unit = { index, offset -> },
) {
    // The width in pixels only grows: a smaller report never lowers it. It resets only when this
    // composable leaves composition. Every row reads it, so each increase recomposes the visible
    // rows.
    val cacheSelectedViewOffsetX = remember { mutableIntStateOf(0) }
    val colorPalette = LocalColorPallet.current
    val dimens = LocalDimens.current
    // The caller's modifier is chained after the built-in background, padding and fillMaxSize, so
    // it cannot replace them.
    LazyColumn(
        modifier = Modifier
            .background(color = colorPalette.listBackground)
            .padding(top = dimens.spacingSmall)
            .fillMaxSize()
            .then(modifier),
        state = listState,
        contentPadding = PaddingValues(dimens.spacingMedium),
    ) {
        // No key is given, so rows are identified by position. A reordered queue reuses row state
        // by index.
        itemsIndexed(list) { index, itemInfo ->
            PlaylistItemView(
                index = index,
                playingIndex = playingIndex,
                itemInfo = itemInfo,
                cacheSelectedViewOffsetX = cacheSelectedViewOffsetX.intValue.toFloat(),
                onClick = { onSelect(index, cacheSelectedViewOffsetX.intValue) },
                // The widest check box seen so far: every row's check box takes at least that
                // width, so the titles line up.
                onNotifyParentToScrollToCenter = { width ->
                    if (width > cacheSelectedViewOffsetX.intValue) cacheSelectedViewOffsetX.intValue = width
                },
            )
        }
    }
}

/**
 * Draws one queue entry as a title plus a check box. Both are highlighted only when index equals
 * playingIndex.
 */
@Composable
fun PlaylistItemView(
    index: Int,
    playingIndex: Int,
    itemInfo: AudioItemInfo,
    cacheSelectedViewOffsetX: Float,
    onClick: () -> Unit,
    onNotifyParentToScrollToCenter: (Int) -> Unit,
) {
    // The onPlaced callback goes through this state, so it always calls the latest lambda the
    // parent passed in.
    val curOnNotifyParentToScrollToCenter by rememberUpdatedState(onNotifyParentToScrollToCenter)
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val dimens = LocalDimens.current
        // singleClickable sits before padding, so the padded area also responds to taps. The row
        // is at least itemMinHeight tall.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = dimens.itemMinHeight)
                .singleClickable(onClick = onClick)
                .padding(
                    horizontal = dimens.itemHorizontalPadding,
                    vertical = dimens.itemVerticalPadding,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the title whatever width the check box leaves. Non-playing titles
            // are cut to one line with an ellipsis.
            ZbText(
                modifier = Modifier
                    .weight(1f)
                    .then(
                        if (playingIndex == index) {
                            // Only the playing row scrolls its title, with a gap of one twelfth of
                            // the container width between repeats.
                            Modifier.basicMarquee(spacing = MarqueeSpacing.fractionOfContainer(1f / 12f))
                        } else {
                            Modifier
                        }
                    ),
                text = itemInfo.audioTitle.orEmpty().zhCNLangTranslateToOtherLang(),
                color = if (playingIndex == index) {
                    LocalColorPallet.current.primaryColor
                } else {
                    LocalColorPallet.current.textPrimary
                },
                type = TypographyType.Button4,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )

            // The check box is the compiled composable ZbCheckBoxKt.ZbCheckBox, called in its
            // compiled form (modifier, style, checked, onChange, composer, changed, defaults).
            ZbCheckBoxKt.ZbCheckBox(
                Modifier
                    .align(Alignment.CenterVertically)
                    .onPlaced {
                        // This reports the placed width in pixels after sizeIn is applied. The
                        // reported value is never below the shared maximum, so the maximum
                        // settles. For example, reports of 40 and then 48 set it to 48, after
                        // which every row reports 48 or more.
                        curOnNotifyParentToScrollToCenter(it.size.width)
                    }
                    .sizeIn(minWidth = pxToDp(cacheSelectedViewOffsetX)),
                OnlyCheckStyle.INSTANCE,
                playingIndex == index,
                { _: Any? -> onClick() },
                currentComposer,
                0,
                0,
            )
        }
    }
}

/**
 * As a top-level private constant it is visible only within this file, so it does not clash with
 * other TAG names in the package.
 */
private const val TAG = "PlayListSettingsDialog"
