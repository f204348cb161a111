/*
 * Keeps the one Android context given at construction and returns it unchanged, holding no other
 * state.
 */
package app.di.context;

import android.content.Context;

public final class ContextHolder {
    private final Context applicationContext;

    public ContextHolder(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public final Context getContext() {
        return this.applicationContext;
    }
}
