/*
 * Captures the arguments of AlertMessageDialogs.showAlertMessage and repeats that call each time
 * it is invoked with a Composer. Unlike DialogLambda, the message is an AnnotatedString that can
 * carry styled spans, and a TextStyle is passed explicitly. The Composer comes from the first
 * invoke argument, and the changed-flag words are recomputed on every call.
 */
package com.zb.sph.zaobaochina.ui.page.common;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.window.DialogProperties;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextDialogLambda
implements Function2 {
    public final int changedFlags;
    public final int changedFlags2;
    public final java.lang.String cancelText;
    public final float elevation;
    public final boolean dismissable;
    public final int defaultFlags;
    public final Function0 onDismiss;
    public final Function0 onCancel;
    public final Function0 onConfirm;
    public final DialogProperties properties;
    public final AnnotatedString message;
    public final java.lang.String title;
    public final androidx.compose.ui.text.TextStyle textStyle;
    public final int variant;
    public final java.lang.String confirmText;

    /**
     * variant is the last constructor argument. The three ints before it are the two changed-flag
     * words and the default flags, in that order.
     */
    public TextDialogLambda(float f2, boolean bl, java.lang.String string, AnnotatedString string2, java.lang.String string3, java.lang.String string4, androidx.compose.ui.text.TextStyle textStyle, DialogProperties dialogProperties, Function0 onConfirm, Function0 onCancel, Function0 onDismiss, int n2, int n3, int n4, int n5) {
        this.elevation = f2;
        this.dismissable = bl;
        this.title = string;
        this.message = string2;
        this.confirmText = string3;
        this.cancelText = string4;
        this.textStyle = textStyle;
        this.properties = dialogProperties;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.onDismiss = onDismiss;
        this.changedFlags = n2;
        this.changedFlags2 = n3;
        this.defaultFlags = n4;
        this.variant = n5;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Both branches make the same call with the same arguments, so the value of variant does
        // not change what is shown.
        if (this.variant != 0) {
            Composer composer = (Composer)object;
            // Only the first flags word has its lowest bit set before updateChangedFlags. The
            // second goes through updateChangedFlags without that bit, and defaultFlags is passed
            // as captured.
            int n2 = RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1));
            int n3 = RecomposeScopeImplKt.updateChangedFlags((int)this.changedFlags2);
            AlertMessageDialogs.showAlertMessage(this.elevation, this.dismissable, this.title, this.message, this.confirmText, this.cancelText, this.textStyle, this.properties, this.onConfirm, this.onCancel, this.onDismiss, composer, n2, n3, this.defaultFlags);
            return Unit.INSTANCE;
        }
        Composer composer = (Composer)object;
        int n4 = RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1));
        int n5 = RecomposeScopeImplKt.updateChangedFlags((int)this.changedFlags2);
        AlertMessageDialogs.showAlertMessage(this.elevation, this.dismissable, this.title, this.message, this.confirmText, this.cancelText, this.textStyle, this.properties, this.onConfirm, this.onCancel, this.onDismiss, composer, n4, n5, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
