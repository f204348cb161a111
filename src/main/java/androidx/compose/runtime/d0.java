/*
 * Static bridges for MutableDoubleState that move between its primitive double and boxed forms. e
 * unboxes the Double returned by a, and f forwards to c.
 */
package androidx.compose.runtime;

public abstract class d0 {
    public static Double a(MutableDoubleState state) {
        return state.getDoubleValue();
    }

    public static Object b(MutableDoubleState state) {
        return state.getValue_2();
    }

    public static void c(MutableDoubleState state, double value) {
        state.setDoubleValue(value);
    }

    public static void d(MutableDoubleState state, Object value) {
        // Accepts any Number through doubleValue, so an Integer 3 is stored as 3.0. A null or
        // non-Number value throws.
        state.setValue(((Number) value).doubleValue());
    }

    public static double e(MutableDoubleState state) {
        return a(state);
    }

    public static void f(MutableDoubleState state, double value) {
        c(state, value);
    }
}
