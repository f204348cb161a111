/*
 * Adapts ScrollState.b to a two-argument function that takes a SaverScope and a ScrollState and
 * returns the call's result.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.saveable.SaverScope;

import kotlin.jvm.functions.Function2;

public final class q0_2 implements Function2 {

    public q0_2() {
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ScrollState.b((SaverScope) p1, (ScrollState) p2);
    }

}
