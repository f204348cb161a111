/*
 * Both methods return false whatever connection and change they are given.
 */
package androidx.compose.foundation;

import androidx.compose.ui.input.indirect.IndirectPointerInputChange;
import androidx.compose.ui.input.pointer.PointerInputChange;

public abstract class c0_2 {
    public static boolean a(GestureConnection connection, IndirectPointerInputChange change) {
        return false;
    }

    public static boolean b(GestureConnection connection, PointerInputChange change) {
        return false;
    }
}
