/*
 * No-argument callback holding an int value and a one-argument function. Invoking it passes the
 * value on and returns Unit, so value 2 calls callback(2).
 */
package com.zb.sph.zaobaochina.ui.page.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IndexedCallback implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final int value;

    /**
     * The parameter order, value then kind then callback, differs from the order in which the
     * fields are assigned.
     */
    public IndexedCallback(int value, int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }

    // Every variant forwards the value to the callback.
    @Override
    public final Object invoke() {
        // The case labels run from 0 to 4, and any other kind falls into default; no kind changes
        // what gets called.
        switch (this.kind) {
            case 0:
                // The int is autoboxed to an Integer because Function1 takes an Object.
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
            case 3:
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
            case 4:
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
        }
    }
}
