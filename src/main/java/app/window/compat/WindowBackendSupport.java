/*
 * reset has no effect, and isBackendSupported returns false for every backend passed, null
 * included.
 */
package app.window.compat;

import androidx.window.layout.adapter.WindowBackend;

public abstract class WindowBackendSupport {
    public static void reset() {
    }

    public static boolean isBackendSupported(WindowBackend windowBackend) {
        return false;
    }
}
