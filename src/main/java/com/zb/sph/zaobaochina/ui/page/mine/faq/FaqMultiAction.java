/*
 * One no-argument callback whose behaviour is chosen by val_type at construction. Type 0 returns
 * the size of a List target, and type 1 dismisses an AlbumPickerDialogState. Type 2 calls a
 * one-argument function with an empty string, and any other type hides the keyboard for a View's
 * activity. target_Id must have the type that val_type expects, or the cast throws
 * ClassCastException.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import android.content.Context;
import android.view.View;

import com.zb.sph.zaobaochina.core.ui.activity.BaseActivity;
import com.zb.sph.zaobaochina.core.ui.dialog.album.AlbumPickerDialogState;
import com.zb.sph.zaobaochina.utils.view.KeyboardUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FaqMultiAction implements Function0 {
    public final int val_type;
    public final Object target_Id;

    public FaqMultiAction(Object obj, int i) {
        this.val_type = i;
        this.target_Id = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.val_type) {
            case 0:
                // The only branch that returns a value other than Unit: the size, boxed as an
                // Integer.
                return ((List) this.target_Id).size();
            case 1:
                ((AlbumPickerDialogState) this.target_Id).dismiss();
                return Unit.INSTANCE;
            case 2:
                ((Function1) this.target_Id).invoke("");
                return Unit.INSTANCE;
            default:
                Context context = ((View) this.target_Id).getContext();
                // The keyboard is hidden only when the view's context is itself a BaseActivity.
                // Any other context, including a wrapper around one, leaves the keyboard as it is.
                BaseActivity it = context instanceof BaseActivity ? (BaseActivity) context : null;
                if (it != null) {
                    KeyboardUtils.hide(it);
                }
                return Unit.INSTANCE;
        }
    }
}
