/*
 * A no-argument callback that clears all text in the given TextFieldState. Every type value leads
 * to the same clearText call.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.foundation.text.input.TextFieldStateKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TextFieldClearAction implements Function0 {
    public final int type;
    /**
     * Held by reference, so clearing changes the same state the text field reads from.
     */
    public final TextFieldState state;

    public TextFieldClearAction(TextFieldState textFieldState, int type) {
        this.type = type;
        this.state = textFieldState;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                TextFieldStateKt.clearText(this.state);
                return Unit.INSTANCE;
            default:
                TextFieldStateKt.clearText(this.state);
                return Unit.INSTANCE;
        }
    }
}
