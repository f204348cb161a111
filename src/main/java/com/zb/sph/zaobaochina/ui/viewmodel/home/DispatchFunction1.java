/*
 * Wraps index, items, viewModel, filter and mode into a one-argument Kotlin function whose invoke
 * forwards them to newsFilterResult or buildFilterSheetItems, with the cast argument last, and
 * returns that call's result unchanged.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home;

import app.api.response.ApiErrorBase;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class DispatchFunction1 implements Function1 {
    public final ApiErrorBase filter;
    public final int index;
    /**
     * Final, so the target an instance calls is fixed when it is constructed.
     */
    public final int mode;
    public final List items;
    public final t viewModel;

    /**
     * Mode is the last constructor argument; for example, (3, list, vm, f, 0) builds an instance
     * that calls newsFilterResult with index 3.
     */
    public DispatchFunction1(int index, List items, t viewModel, ApiErrorBase filter, int mode) {
        this.mode = mode;
        this.index = index;
        this.items = items;
        this.viewModel = viewModel;
        this.filter = filter;
    }

    @Override
    public final Object invoke(Object obj) {
        // Mode 0 calls newsFilterResult, and any other value calls buildFilterSheetItems. An
        // argument that is not a NewsListUiState throws ClassCastException.
        switch (mode) {
            case 0:
                ApiErrorBase much = this.filter;
                NewsListUiState state = (NewsListUiState) obj;
                return t.newsFilterResult(index, items, viewModel, much, state);
            default:
                ApiErrorBase much2 = this.filter;
                return t.buildFilterSheetItems(index, items, viewModel, much2, (NewsListUiState) obj);
        }
    }
}
