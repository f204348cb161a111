/*
 * Keeps one Context in a process-wide holder that callers publish with setInstance and read with
 * getInstance, which returns null until a holder is set.
 */
package app.context;

import android.content.Context;

public final class AppContextHolder {
    public static final int $stable = 8;
    /**
     * Volatile, so a holder set on one thread is seen by readers on other threads; each later
     * setInstance replaces it.
     */
    private static volatile AppContextHolder instance;
    private final Context context;

    public AppContextHolder(Context context) {
        this.context = context;
    }

    public static final AppContextHolder getInstance() {
        return instance;
    }

    public static final void setInstance(AppContextHolder instance) {
        AppContextHolder.instance = instance;
    }

    public final Context getContext() {
        return this.context;
    }
}
