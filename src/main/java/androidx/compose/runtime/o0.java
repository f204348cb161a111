/*
 * Binds a Function1 into a two-argument function. It casts p2 to Unit and passes it with b and p1
 * to Updater.b for kind 0, or to Updater.a for every other kind.
 */
package androidx.compose.runtime;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class o0 implements Function2 {
    public final int a;
    public final Function1 b;

    public o0(Function1 function, int kind) {
        a = kind;
        b = function;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (a) {
            case 0:
                return Updater.b(b, p1, (Unit) p2);
            default:
                return Updater.a(b, p1, (Unit) p2);
        }
    }
}
