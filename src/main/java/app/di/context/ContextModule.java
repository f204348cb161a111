package app.di.context;

import android.content.Context;

import dagger.internal.Preconditions;

public abstract class ContextModule {
    /**
     * Unwraps the holder's context, checks it is not null, then returns it.
     */
    public static Context provideContext(ContextHolder contextHolder) {
        Context context = contextHolder.getContext();
        Preconditions.checkNotNullFromProvides(context);
        return context;
    }
}
