/*
 * A one-argument callback whose mode decides both how the captured object is cast and what the
 * argument means. Mode 0 turns a pixel Float into a boxed Dp using a Context. Mode 1 forwards a
 * size's height to a callback held in a State. Mode 2 hides the keyboard when given an Offset, and
 * any other mode runs a captured Function0. The caller must pair mode and captured type, or the
 * cast fails with ClassCastException.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import android.app.Activity;
import android.content.Context;

import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.IntSize;

import com.zb.sph.zaobaochina.utils.view.KeyboardUtils;

import app.dimens.DimensionUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FaqCallbackAdapter implements Function1 {
    public final int mode;
    /**
     * Holds a Context, State, Activity or Function0, depending on mode.
     */
    public final Object captured;

    public FaqCallbackAdapter(Object context, int i) {
        this.mode = i;
        this.captured = context;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                Context context = (Context) this.captured;
                Float fl = (Float) obj;
                // The conversion needs the Context to know the screen density; the Float is a
                // pixel count.
                return com.zb.sph.zaobaochina.core.compose.JavaDp.box_impl(com.zb.sph.zaobaochina.core.compose.JavaDp.constructor_impl(DimensionUtils.pxToDpWithContext(context, fl)));
            case 1:
                // The State is read on every call, so the latest callback it holds receives the
                // height.
                State state = (State) this.captured;
                IntSize size = (IntSize) obj;
                // The low 32 bits of the packed size hold the height
                ((Function1) state.getValue()).invoke((int) (size.getPackedValue() & 0xffffffffL));
                return Unit.INSTANCE;
            case 2:
                Offset offset = (Offset) obj;
                Activity activity = (Activity) this.captured;
                // A null Activity skips hiding, so the tap is still consumed without error.
                if (activity != null) {
                    KeyboardUtils.hideKeyboard(activity);
                }
                return Unit.INSTANCE;
            default:
                // The offset is ignored; any tap just runs the captured action.
                Offset offset2 = (Offset) obj;
                ((Function0) this.captured).invoke();
                return Unit.INSTANCE;
        }
    }
}
