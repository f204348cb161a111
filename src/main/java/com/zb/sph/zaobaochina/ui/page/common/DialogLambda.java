/*
 * Captures every argument of AlertMessageDialogs.showAlertMessageWithDefaults, from width and the
 * cancel flag through the three callbacks. It repeats the call each time it is invoked with a
 * Composer, so the dialog can be composed again on its own with the same texts, properties and
 * callbacks.
 */
package com.zb.sph.zaobaochina.ui.page.common;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.window.DialogProperties;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogLambda
implements Function2 {
    public final float width;
    public final boolean cancelable;
    public final String title;
    public final String message;
    public final String confirmText;
    public final String cancelText;
    public final DialogProperties properties;
    public final Function0 onConfirm;
    public final Function0 onCancel;
    public final Function0 onDismiss;
    /**
     * First changed-flags word. invoke sets its lowest bit before updateChangedFlags, while the
     * second word goes through updateChangedFlags as captured.
     */
    public final int changedFlags$iv;
    public final int changedFlags$iv$iv;
    /**
     * Passed to the dialog unchanged, without going through updateChangedFlags.
     */
    public final int defaultFlags;

    /**
     * Arguments follow the field order: width, cancel flag, four strings, properties, then the
     * confirm, cancel and dismiss callbacks, then the three ints.
     */
    public DialogLambda(float f2, boolean bl, String string2, String string3, String string4, String string5, DialogProperties dialogProperties, Function0 function0, Function0 function02, Function0 function03, int n2, int n3, int n4) {
        this.width = f2;
        this.cancelable = bl;
        this.title = string2;
        this.message = string3;
        this.confirmText = string4;
        this.cancelText = string5;
        this.properties = dialogProperties;
        this.onConfirm = function0;
        this.onCancel = function02;
        this.onDismiss = function03;
        this.changedFlags$iv = n2;
        this.changedFlags$iv$iv = n3;
        this.defaultFlags = n4;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        int n2 = RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags$iv | 1));
        int n3 = RecomposeScopeImplKt.updateChangedFlags((int)this.changedFlags$iv$iv);
        AlertMessageDialogs.showAlertMessageWithDefaults(this.width, this.cancelable, this.title, this.message, this.confirmText, this.cancelText, this.properties, this.onConfirm, this.onCancel, this.onDismiss, composer, n2, n3, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
