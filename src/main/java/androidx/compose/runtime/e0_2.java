/*
 * Static bridges for MutableFloatState that move between its primitive float and boxed forms. e
 * unboxes the Float returned by a, and f forwards to c.
 */
package androidx.compose.runtime;

public abstract class e0_2 {
    public static Float a(MutableFloatState state) {
        return state.getFloatValue();
    }

    public static Object b(MutableFloatState state) {
        return state.getValue_2();
    }

    public static void c(MutableFloatState state, float value) {
        state.setFloatValue(value);
    }

    public static void d(MutableFloatState state, Object value) {
        // Any Number is narrowed through floatValue, so a Double loses the precision a float
        // cannot hold. A null value throws.
        state.setValue(((Number) value).floatValue());
    }

    public static float e(MutableFloatState state) {
        return a(state);
    }

    public static void f(MutableFloatState state, float value) {
        c(state, value);
    }
}
