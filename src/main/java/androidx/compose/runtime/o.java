/*
 * Static bridges for IntState. a boxes getIntValue, b returns getValue_2, and c unboxes the result
 * of a.
 */
package androidx.compose.runtime;

public abstract class o {
    public static Integer a(IntState state) {
        return state.getIntValue();
    }

    public static Object b(IntState state) {
        return state.getValue_2();
    }

    public static int c(IntState state) {
        return a(state);
    }
}
