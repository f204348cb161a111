/*
 * Wraps a no-argument action as a Function0 that returns Unit. All three branch cases run the same
 * action once.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 调用传入的函数并返回 Unit
 */
public final class VoidActionWrapper implements Function0 {
    public final int branch;
    public final Function0 action;

    public VoidActionWrapper(int i, Function0 action) {
        this.branch = i;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // branch does not change the behaviour. Whatever it holds, action runs exactly once per
        // invoke.
        switch (this.branch) {
            case 0:
                this.action.invoke();
                return Unit.INSTANCE;
            case 1:
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
