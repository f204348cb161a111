/*
 * Captures the arguments of one ZbTitleBarKt.ZbTitleBar call, and when invoked with a Composer it
 * calls ZbTitleBar again with them, so it can serve as a recomposition restart callback. The
 * fields are forwarded in constructor order. Of the last three ints, the first gets bit 0 set, the
 * first two go through updateChangedFlags, and the third is passed unchanged.
 */
package com.cyletor.theme.ui.base;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.painter.Painter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/**
 * ZbTitleBar 的重组回调
 */
public final class ZbCheckBoxUpdater implements Function2 {
    /**
     * Only stores the arguments; invoke forwards them to ZbTitleBar in this same order, so
     * reordering parameters here changes what ZbTitleBar receives.
     */
    public ZbCheckBoxUpdater(Modifier modifier, boolean selected, boolean enabled, Alignment alignment, long containerColor, Painter leadingIcon, ColorFilter leadingIconColorFilter, boolean add_leading, long trailingIcon, boolean trailingIconColor, Function0 trailingIconColorFilter, Function3 add_trailing, Function4 add_scopedTitle, int addScopedTitle, int addScopedTitle2, int show) {
        this.modifier = modifier;
        this.selected = selected;
        this.enabled = enabled;
        this.alignment = alignment;
        this.containerColor = containerColor;
        this.leadingIcon = leadingIcon;
        this.leadingIconColorFilter = leadingIconColorFilter;
        this.add_leading = add_leading;
        this.trailingIcon = trailingIcon;
        this.trailingIconColor = trailingIconColor;
        this.trailingIconColorFilter = trailingIconColorFilter;
        this.add_trailing = add_trailing;
        this.add_scopedTitle = add_scopedTitle;
        this.addScopedTitle = addScopedTitle;
        this.addScopedTitle2 = addScopedTitle2;
        this.show = show;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Setting bit 0 on addScopedTitle forces the replayed ZbTitleBar call to run instead of
        // skipping.
        ZbTitleBarKt.ZbTitleBar(this.modifier, this.selected, this.enabled, this.alignment, this.containerColor, this.leadingIcon, this.leadingIconColorFilter, this.add_leading, this.trailingIcon, this.trailingIconColor, this.trailingIconColorFilter, this.add_trailing, this.add_scopedTitle, composer, RecomposeScopeImplKt.updateChangedFlags(this.addScopedTitle | 1), RecomposeScopeImplKt.updateChangedFlags(this.addScopedTitle2), this.show);
        return Unit.INSTANCE;
    }

    public final Modifier modifier;
    public final boolean selected;
    public final boolean enabled;
    public final Alignment alignment;
    public final long containerColor;
    public final Painter leadingIcon;
    public final ColorFilter leadingIconColorFilter;
    public final boolean add_leading;
    public final long trailingIcon;
    public final boolean trailingIconColor;
    public final Function0 trailingIconColorFilter;
    public final Function3 add_trailing;
    public final Function4 add_scopedTitle;
    public final int addScopedTitle;
    public final int addScopedTitle2;
    public final int show;
}
