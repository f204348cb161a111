/*
 * Holds the arguments of AppUpgradeAlertDialogKt.BottomButtonGroupBar. When invoked with a
 * Composer, it calls BottomButtonGroupBar again with those values and an adjusted changed bitmask,
 * then returns Unit.
 */
package com.zb.sph.zaobaochina.ui.page.upgrade;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class UpgradeBottomBarContent implements Function2 {
    public final boolean cancelable;
    public final int changedFlags;
    public final Modifier modifier;
    public final String title;
    public final Function0 onConfirm;
    public final Function0 onDismiss;
    public final String message;
    /**
     * Both colours are kept as raw longs and forwarded unchanged.
     */
    public final long titleColor;
    public final long messageColor;

    public UpgradeBottomBarContent(Modifier modifier, String title, boolean cancelable, String message, long titleColor, long messageColor, Function0 onConfirm, Function0 onDismiss, int changedFlags) {
        this.modifier = modifier;
        this.title = title;
        this.cancelable = cancelable;
        this.message = message;
        this.titleColor = titleColor;
        this.messageColor = messageColor;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer; the Integer argument is only null-checked, never
        // read.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Unlike AppUpgradeDialogContent there is a single bitmask here, and bit 0 is set on it
        // before updateChangedFlags adjusts it.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        Modifier modifier = this.modifier;
        String str = this.title;
        boolean z = this.cancelable;
        String str2 = this.message;
        Composer composer2 = composer;
        // titleColor comes before messageColor and onConfirm before onDismiss. Each pair shares a
        // type, so a swap would still compile.
        AppUpgradeAlertDialogKt.BottomButtonGroupBar(modifier, str, z, str2, this.titleColor, this.messageColor, this.onConfirm, this.onDismiss, composer2, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
