package app.di.context;

import android.content.Context;

import com.bumptech.glide.h;

import dagger.internal.c_2;

public abstract class ContextModule implements c_2 {
    /**
     * Unwraps the holder's context, passes it through h.d, then returns it.
     */
    public static Context provideContext(ContextHolder contextHolder) {
        Context context = contextHolder.getContext();
        h.d(context);
        return context;
    }
}
