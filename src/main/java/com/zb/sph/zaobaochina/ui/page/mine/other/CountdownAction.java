/*
 * Small action over an integer Compose state: kind 0 resets the counter to 5, and any other kind
 * counts it down by one, never below zero.
 */
package com.zb.sph.zaobaochina.ui.page.mine.other;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CountdownAction implements Function0 {

    public final int kind;
    public final MutableIntState $counter;

    public CountdownAction(final MutableIntState counter, final int kind) {
        this.kind = kind;
        this.$counter = counter;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // reset the counter
                this.$counter.setIntValue(5);
                return Unit.INSTANCE;
            default:
                {
                    // count down, never below zero
                    final MutableIntState counter = this.$counter;
                    // A value of 3 becomes 2, and 1 becomes 0. A value of 0 stays 0, and a
                    // negative value such as -2 is raised to 0 by the else branch.
                    if (counter.getIntValue() > 0) {
                        counter.setIntValue(counter.getIntValue() - 1);
                    } else {
                        counter.setIntValue(0);
                    }
                    return Unit.INSTANCE;
                }
        }
    }

}
