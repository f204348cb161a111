/*
 * Routes one-argument calls to one of several static helpers in the text-input classes, chosen by
 * the selector given at construction. Each branch casts the argument to the type its helper takes,
 * so the argument must match the selector or a ClassCastException follows. The helper's return
 * value becomes the callback's result.
 */
package androidx.compose.foundation.text.input.internal;

import android.view.View;

import androidx.compose.foundation.text.input.TextFieldBuffer;
import androidx.compose.foundation.text.input.internal.selection.SelectionMovementDeletionContext;
import androidx.compose.ui.text.input.ImeAction;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class a_2 implements Function1 {
    /**
     * 0 leaves the switch and reaches the final return; any value other than 0 to 6 takes the
     * default branch.
     */
    public final int selector;

    public a_2(int n) {
        this.selector = n;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.selector) {
            default: {
                return TextFieldKeyEventHandler.a((SelectionMovementDeletionContext)object);
            }
            case 6: {
                return TextFieldKeyEventHandler.b((SelectionMovementDeletionContext)object);
            }
            case 5: {
                return LegacyTextInputMethodRequest.b((ImeAction)object);
            }
            case 4: {
                // Only the List type itself is checked here, not the type of its elements.
                return LegacyTextInputMethodRequest.c((List)((Object)object));
            }
            case 3: {
                return ImeEditCommand_androidKt.g((TextFieldBuffer)object);
            }
            case 2: {
                return ComposeInputMethodManager_androidKt.a((View)object);
            }
            case 1: {
                // A null argument passes the Long cast, while an Integer or any other boxed type
                // throws ClassCastException.
                return AndroidTextInputSession_androidKt$platformSpecificTextInputSession$3$2$1.g((Long)object);
            }
            case 0: 
        }
        return AndroidLegacyPlatformTextInputServiceAdapter$startInput$2$1$1.g((Long)object);
    }
}
