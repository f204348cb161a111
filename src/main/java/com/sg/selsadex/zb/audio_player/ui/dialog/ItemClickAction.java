/*
 * Binds a playlist position and its item to a two-argument click callback. A click without
 * arguments forwards that index, boxed, together with the item, and every invocation sends the
 * same pair.
 */
package com.sg.selsadex.zb.audio_player.ui.dialog;

import com.sg.selsadex.zb.audio_player.data.AudioItemInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ItemClickAction implements Function0 {
    final Function2<Integer, AudioItemInfo, Unit> onPlayListItemClick;
    final int index;
    final AudioItemInfo playItemInfo;

    public ItemClickAction(Function2 onPlayListItemClick, int index, AudioItemInfo playItemInfo) {
        this.onPlayListItemClick = onPlayListItemClick;
        this.index = index;
        this.playItemInfo = playItemInfo;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.onPlayListItemClick.invoke(Integer.valueOf(this.index), this.playItemInfo);
        return Unit.INSTANCE;
    }
}
