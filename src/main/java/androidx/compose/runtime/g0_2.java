/*
 * Static bridges for MutableLongState that move between its primitive long and boxed forms. e
 * unboxes the Long returned by a, and f forwards to c.
 */
package androidx.compose.runtime;

public abstract class g0_2 {
    public static Long a(MutableLongState state) {
        return state.getLongValue();
    }

    public static Object b(MutableLongState state) {
        return state.getValue_2();
    }

    public static void c(MutableLongState state, long value) {
        state.setLongValue(value);
    }

    public static void d(MutableLongState state, Object value) {
        // Any Number is narrowed through longValue, so a Double 2.9 is stored as 2. A null value
        // throws.
        state.setValue(((Number) value).longValue());
    }

    public static long e(MutableLongState state) {
        return a(state);
    }

    public static void f(MutableLongState state, long value) {
        c(state, value);
    }
}
