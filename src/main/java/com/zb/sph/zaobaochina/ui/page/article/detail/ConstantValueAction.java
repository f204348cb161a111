/*
 * Calls the stored Function1 with a constant chosen by kind, so one class can stand for many
 * fixed-argument actions. Kinds 0 and 1 pass true and false. Kinds 2 to 7 pass 0 to 5, and kinds 8
 * to 13 pass 0 to 5 again. Kinds 14 and 15 pass 0 and 1, and any other kind, including negatives,
 * passes 2.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Passes a fixed value, selected by kind, to the callback.
public final class ConstantValueAction implements Function0 {
    public final int kind;
    /**
     * Receives a boxed Boolean for kinds 0 and 1 and a boxed Integer for all others; Function1 is
     * unchecked, so the callback must accept the type its kind sends.
     */
    public final Function1 $callback;

    public ConstantValueAction(Function1 function1, int i) {
        this.kind = i;
        this.$callback = function1;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Worked example: kind 10 reaches case 10 and calls the callback with 2, the same value
        // that kind 4 and kind 16 pass.
        switch (this.kind) {
            case 0:
                this.$callback.invoke(true);
                return Unit.INSTANCE;
            case 1:
                this.$callback.invoke(false);
                return Unit.INSTANCE;
            case 2:
                this.$callback.invoke(0);
                return Unit.INSTANCE;
            case 3:
                this.$callback.invoke(1);
                return Unit.INSTANCE;
            case 4:
                this.$callback.invoke(2);
                return Unit.INSTANCE;
            case 5:
                this.$callback.invoke(3);
                return Unit.INSTANCE;
            case 6:
                this.$callback.invoke(4);
                return Unit.INSTANCE;
            case 7:
                this.$callback.invoke(5);
                return Unit.INSTANCE;
            case 8:
                this.$callback.invoke(0);
                return Unit.INSTANCE;
            case 9:
                this.$callback.invoke(1);
                return Unit.INSTANCE;
            case 10:
                this.$callback.invoke(2);
                return Unit.INSTANCE;
            case 11:
                this.$callback.invoke(3);
                return Unit.INSTANCE;
            case 12:
                this.$callback.invoke(4);
                return Unit.INSTANCE;
            case 13:
                this.$callback.invoke(5);
                return Unit.INSTANCE;
            case 14:
                this.$callback.invoke(0);
                return Unit.INSTANCE;
            case 15:
                this.$callback.invoke(1);
                return Unit.INSTANCE;
            // Reached for kind 16 and above and for negative kinds, all of which pass 2.
            default:
                this.$callback.invoke(2);
                return Unit.INSTANCE;
        }
    }
}
