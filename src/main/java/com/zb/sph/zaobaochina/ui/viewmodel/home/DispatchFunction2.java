/*
 * One-argument Kotlin function that casts its argument to ApiErrorBase and forwards it, after the
 * stored index, viewModel and callback, to one of three targets picked by mode, returning that
 * target's result.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home;

import app.api.response.ApiErrorBase;

import kotlin.jvm.functions.Function1;

public final class DispatchFunction2 implements Function1 {
    public final Function1 callback;
    public final int index;
    public final int mode;
    public final t viewModel;

    public DispatchFunction2(int index, t viewModel, Function1 callback, int mode) {
        this.mode = mode;
        this.index = index;
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        // Mode 0 calls createFallbackLayoutState, mode 1 calls fallbackLookup, and any other
        // value, such as 2 or -1, falls through to reduceReadNotesItem.
        switch (mode) {
            case 0:
                Function1 converter = this.callback;
                // An argument of another type throws ClassCastException in each branch, while null
                // passes the cast and is forwarded as null.
                ApiErrorBase connection = (ApiErrorBase) obj;
                return t.createFallbackLayoutState(index, viewModel, converter, connection);
            case 1:
                Function1 matchesFn = this.callback;
                ApiErrorBase global = (ApiErrorBase) obj;
                return t.fallbackLookup(index, viewModel, matchesFn, global);
            default:
                Function1 callback = this.callback;
                ApiErrorBase settings = (ApiErrorBase) obj;
                return t.reduceReadNotesItem(index, viewModel, callback, settings);
        }
    }
}
