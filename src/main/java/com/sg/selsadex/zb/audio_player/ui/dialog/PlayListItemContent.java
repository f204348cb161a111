/*
 * Renders one row of an indexed lazy playlist. It looks up the AudioItemInfo at the given index in
 * the captured list and passes it, the current play position and the checkbox width to
 * PlaylistItemView. The click callback and the width-measuring callback are cached in the
 * composer's remembered slots, so a recomposed row reuses them unless their inputs changed. Every
 * row built from one instance reads the same checkBoxSizeWidth state, and each row's
 * CheckBoxWidthMeasurer receives that state.
 */
package com.sg.selsadex.zb.audio_player.ui.dialog;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableIntState;

import com.sg.selsadex.zb.audio_player.data.AudioItemInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class PlayListItemContent implements Function4 {

    final List<AudioItemInfo> items;

    final int currentPlayPosition;

    final Function2<Integer, AudioItemInfo, Unit> onPlayListItemClick;

    /**
     * Read on each row as the checkbox width and handed to the CheckBoxWidthMeasurer that the row
     * remembers, so every row from this instance shares one value.
     */
    final MutableIntState checkBoxSizeWidth;

    public PlayListItemContent(List<AudioItemInfo> items,
                               int currentPlayPosition,
                               Function2<Integer, AudioItemInfo, Unit> onPlayListItemClick,
                               MutableIntState checkBoxSizeWidth) {
        this.items = items;
        this.currentPlayPosition = currentPlayPosition;
        this.onPlayListItemClick = onPlayListItemClick;
        this.checkBoxSizeWidth = checkBoxSizeWidth;
    }

    @Override
    public final Object invoke(Object scopeArg,
                               Object indexArg,
                               Object composerArg,
                               Object changedArg) {
        final LazyItemScope itemsIndexed = (LazyItemScope) scopeArg;
        final int index = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        final int changed = ((Number) changedArg).intValue();
        // Change state is kept three bits per argument: the scope uses 0x6 and the index uses
        // 0x30. When the caller left a slot at zero, the composer is asked, and 0x4 or 0x20 marks
        // the argument changed while 0x2 or 0x10 marks it unchanged.
        int dirty = changed;
        if ((changed & 0x6) == 0) {
            dirty |= composer.changed(itemsIndexed) ? 0x4 : 0x2;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(index) ? 0x20 : 0x10;
        }
        // The row body runs unless the masked bits equal 0x92, the pattern for unchanged inputs
        // without the force bit 0x1; otherwise the previous output is kept by skipping to the
        // group end.
        if (composer.shouldExecute((dirty & 0x93) != 0x92, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2039820996, dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)");
            }
            // The index comes straight from the lazy list and is used without a bounds check, so
            // an index outside items throws.
            AudioItemInfo item = this.items.get(index);
            int itemDirty = dirty & 0x7e;
            AudioItemInfo info = item;
            // The replace group brackets the null-dependent content, so the remembered slots
            // inside stay aligned whether or not a row has an item.
            composer.startReplaceGroup(1158571766);
            if (info != null) {
                final float checkBoxWidth = this.checkBoxSizeWidth.getIntValue();
                final int playPosition = this.currentPlayPosition;
                // The click action is rebuilt when the callback, the index or the item instance
                // changed. The index test trusts the dirty bits when they are known and asks the
                // composer only when they are not.
                boolean invalid = composer.changed(this.onPlayListItemClick) | (((dirty & 0x70) ^ 0x30) > 0x20 && composer.changed(index) || (dirty & 0x30) == 0x20) |
                        composer.changedInstance(info);
                Object clickAction = composer.rememberedValue();
                if (invalid || clickAction == Composer.Companion.getEmpty()) {
                    clickAction = new ItemClickAction(this.onPlayListItemClick, index, info);
                    composer.updateRememberedValue(clickAction);
                }
                final Function0 onPlayListItemClick = (Function0) clickAction;
                // The measurer is created only while its slot is empty, so later compositions keep
                // the first instance and the state it captured.
                Object widthMeasurer = composer.rememberedValue();
                if (widthMeasurer == Composer.Companion.getEmpty()) {
                    widthMeasurer = new CheckBoxWidthMeasurer(this.checkBoxSizeWidth);
                    composer.updateRememberedValue(widthMeasurer);
                }
                Function1 onCheckBoxWidthMeasured = (Function1) widthMeasurer;
                // itemDirty >> 3 & 0xe moves the index's change bits from its 0x30 slot into the
                // first-argument slot of PlaylistItemView; a changed index (0x20), for example,
                // becomes 0x4.
                PlayListSettingsDialogKt.PlaylistItemView(index, playPosition, info, checkBoxWidth, onPlayListItemClick, onCheckBoxWidthMeasured, composer, 0x180c00 | (itemDirty >> 0x3 & 0xe) | (AudioItemInfo.$stable << 0x6));
            }
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
