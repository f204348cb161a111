/*
 * Supplies the share options the dialog should show. A non-empty list is returned as the same
 * instance it was given, and a null list throws NullPointerException when invoked.
 */
package com.zb.sph.zaobaochina.ui.page.share;

import com.zb.sph.zaobaochina.data.share.ShareOptionType;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ShareOptionsProvider implements Function0<List<ShareOptionType>> {
    final List<ShareOptionType> shareOptionTypes;

    public ShareOptionsProvider(List<ShareOptionType> list) {
        this.shareOptionTypes = list;
    }

    // Falls back to every share option when none were given.
    @Override
    public final List<ShareOptionType> invoke() {
        return this.shareOptionTypes.isEmpty() ? ShareOptionType.Companion.getEntries() : this.shareOptionTypes;
    }
}
