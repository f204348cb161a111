/*
 * Acts as a Compose restart block for a tab item: when its recompose scope reruns, invoke calls
 * TabItemView again with the arguments captured at the first call and the Composer supplied by the
 * runtime.
 */
package com.zb.sph.zaobaochina.ui.page.home.news;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NewsColumnItemRecomposer implements Function2 {
    public final Modifier modifier;
    public final int columnIndex;
    public final int rowIndex;
    public final int itemCount;
    public final float spacing;
    public final NewsColumnInfo columnInfo;
    public final boolean selected;
    public final Function1 onClick;
    /**
     * Holds the changed-bit mask from the original call, reused on every restart.
     */
    public final int changedFlags;

    public NewsColumnItemRecomposer(Modifier modifier, int columnIndex, int rowIndex, int itemCount, float spacing, NewsColumnInfo newsColumnInfo, boolean selected, Function1 onClick, int changedFlags) {
        this.modifier = modifier;
        this.columnIndex = columnIndex;
        this.rowIndex = rowIndex;
        this.itemCount = itemCount;
        this.spacing = spacing;
        this.columnInfo = newsColumnInfo;
        this.selected = selected;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The runtime's changed argument is read and ignored, and the captured flags are used
        // instead. Setting bit 0 before updateChangedFlags forces the rerun rather than letting
        // TabItemView skip on unchanged parameters.
        NewsSectionContentViewKt.TabItemView(this.modifier, this.columnIndex, this.rowIndex, this.itemCount, this.spacing, this.columnInfo, this.selected, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
