/*
 * Calls one of two dialog composables again with the modifier, click callback and change flags
 * captured from an earlier call: index 0 redraws the default loading dialog, and any other index
 * redraws the proxy dialog's close icon button.
 */
package com.zb.sph.zaobaochina.core.ui.dialog;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zb.sph.zaobaochina.ui.page.mine.other.HttpProxyDialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogContentLambda implements Function2 {
    public final int caseIndex;
    public final Modifier modifier;
    public final Function0 onClick;
    public final int changed;

    /**
     * Argument order differs from field order: the third argument is the change flags and the
     * fourth picks the case.
     */
    public DialogContentLambda(Modifier modifier, Function0 function0, int i, int i2) {
        this.caseIndex = i2;
        this.modifier = modifier;
        this.onClick = function0;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        final int caseIndex = this.caseIndex;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (caseIndex) {
            case 0:
                int updateChangedFlags =

                RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                DefaultLoadingDialogKtKt.DefaultLoadingDialog(this.modifier, this.onClick, composer, updateChangedFlags, 0);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags2 =

                RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                HttpProxyDialogs.CloseIconButton(this.modifier, this.onClick, composer, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
