/*
 * Static bridges for MutableIntState that move between its primitive int and boxed forms. e
 * unboxes the Integer returned by a, and f forwards to c.
 */
package androidx.compose.runtime;

public abstract class f0_2 {
    public static Integer a(MutableIntState state) {
        return state.getIntValue();
    }

    public static Object b(MutableIntState state) {
        return state.getValue_2();
    }

    public static void c(MutableIntState state, int value) {
        state.setIntValue(value);
    }

    public static void d(MutableIntState state, Object value) {
        // Any Number is narrowed through intValue: a Double 2.9 becomes 2, and a Long 5000000000
        // becomes 705032704.
        state.setValue(((Number) value).intValue());
    }

    public static int e(MutableIntState state) {
        return a(state);
    }

    public static void f(MutableIntState state, int value) {
        c(state, value);
    }
}
