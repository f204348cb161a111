/*
 * A stateless one-argument function that casts its argument to NextFrameEndAwaiter and hands it to
 * NextFrameEndCallbackQueue.b.
 */
package androidx.compose.runtime;

import kotlin.jvm.functions.Function1;

public final class i0 implements Function1 {
    @Override
    public final Object invoke(Object p1) {
        return NextFrameEndCallbackQueue.b((NextFrameEndCallbackQueue.NextFrameEndAwaiter) p1);
    }
}
