/*
 * A static bridge that reads a CompositionLocal's value from a persistent map through
 * CompositionLocalMapKt.read.
 */
package androidx.compose.runtime;

public abstract class j0_2 {
    public static Object a(PersistentCompositionLocalMap map, CompositionLocal local) {
        return CompositionLocalMapKt.read(map, local);
    }
}
