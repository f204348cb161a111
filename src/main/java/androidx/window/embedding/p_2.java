/*
 * Forwards every call made on a proxy, with the proxy, method and argument array unchanged, to
 * EmbeddingCompat.Companion's a and returns its result.
 */
package androidx.window.embedding;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class p_2 implements InvocationHandler {
    @Override // java.lang.reflect.InvocationHandler
    public final Object invoke(Object obj, Method method, Object[] objArr) {
        return ((EmbeddingCompat.Companion) null).a(obj, method, objArr);
    }
}
