/*
 * Re-invokes one of two composables, AppTopBar or VideoPlayMgrPageKt.PageContentView, with the
 * stored content callback, action callback and flag ints. The two constructors take the same types
 * in different orders and set classId from that order. The argument order at the call site
 * therefore picks the target.
 */
package com.zb.sph.zaobaochina.ui.page.home.news;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zb.sph.zaobaochina.ui.page.mine.settings.VideoPlayMgrPageKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RecomposeInvoker implements Function2 {
    // Selects which composable is re-invoked: 0 = AppTopBar, otherwise PageContentView.
    public final int classId;
    public final int flags;
    public final int changedBits;
    public final Function0 content;
    public final Function1 onAction;

    /**
     * This overload takes flags first and sets classId to 1, so invoke calls PageContentView.
     */
    public RecomposeInvoker(int flags, Function0 content, Function1 onAction, int changedBits) {
        this.classId = 1;
        this.flags = flags;
        this.content = content;
        this.onAction = onAction;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer)o;
        ((Number)o1).intValue();
        int updateChangedFlags;
        // classId is final, so each instance always targets the same composable.
        switch (this.classId) {
            case 0:
                // Both branches set the low bit on flags (the changed flags) and pass changedBits
                // (the defaults mask) through unchanged.
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                NewsSectionContentViewKt.AppTopBar(this.content, this.onAction, composer, updateChangedFlags, this.changedBits);
                break;
            default:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                VideoPlayMgrPageKt.PageContentView(this.content, this.onAction, composer, updateChangedFlags, this.changedBits);
        }

        return Unit.INSTANCE;
    }

    /**
     * This overload takes the two callbacks first and sets classId to 0, so invoke calls
     * AppTopBar. Swapping the two int arguments would swap the changed flags and the defaults
     * mask.
     */
    public RecomposeInvoker(Function0 content, Function1 onAction, int flags, int changedBits) {
        this.classId = 0;
        this.content = content;
        this.onAction = onAction;
        this.flags = flags;
        this.changedBits = changedBits;
    }
}
