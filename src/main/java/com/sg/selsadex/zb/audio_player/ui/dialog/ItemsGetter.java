/*
 * Reads the element at the given index and discards it. The result is always null, and an
 * out-of-range index throws from the list.
 */
package com.sg.selsadex.zb.audio_player.ui.dialog;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ItemsGetter implements Function1 {
    final List items;

    public ItemsGetter(List list) {
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object indexArg) {
        int index = ((Number) indexArg).intValue();
        this.items.get(index);
        return null;
    }
}
