package androidx.compose.foundation;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

/**
 * Function0 over a tooltip state and a coroutine scope. The two constructors differ only in
 * argument order: (state, scope) sets kind 1, which calls BasicTooltipKt.i, and (scope, state)
 * sets kind 0, which calls BasicTooltipKt.b. Swapping the arguments at construction changes which
 * call runs.
 */
public final class i_2 implements Function0 {
    // selects which call invoke makes
    public final int a;
    public final BasicTooltipState b;
    public final CoroutineScope c;

    public i_2(BasicTooltipState basicTooltipState, CoroutineScope coroutineScope) {
        this.a = 1;
        this.b = basicTooltipState;
        this.c = coroutineScope;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return BasicTooltipKt.b(this.b, this.c);
            default:
                return BasicTooltipKt.i(this.b, this.c);
        }
    }

    public i_2(CoroutineScope coroutineScope, BasicTooltipState basicTooltipState) {
        this.a = 0;
        this.c = coroutineScope;
        this.b = basicTooltipState;
    }
}
