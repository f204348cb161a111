/*
 * Single-path Kotlin function: invoke casts its argument to ApiErrorBase and passes it last to
 * reduceNoteUpdateList, after index, viewModel, both flags and the stored callback, returning that
 * result.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home;

import app.api.response.ApiErrorBase;

import kotlin.jvm.functions.Function1;

public final class FlagFunction1 implements Function1 {
    public final Function1 callback;
    public final boolean flagA;
    public final boolean flagB;
    public final int index;
    public final t viewModel;

    public FlagFunction1(int index, t viewModel, boolean flagA, boolean flagB, Function1 callback) {
        this.index = index;
        this.viewModel = viewModel;
        this.flagA = flagA;
        this.flagB = flagB;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        Function1 settingsEntry = this.callback;
        // Null passes this cast and reaches reduceNoteUpdateList as null; another type throws
        // ClassCastException.
        ApiErrorBase fail = (ApiErrorBase) obj;
        return t.reduceNoteUpdateList(index, viewModel, flagA, flagB, settingsEntry, fail);
    }
}
