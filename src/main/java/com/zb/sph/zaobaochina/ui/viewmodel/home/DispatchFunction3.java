/*
 * Holds index, items, viewModel and mode, and on invoke returns the result of
 * reduceSplashLoadFinishedState or reduceSplashUpdateState with those values plus the cast
 * argument.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class DispatchFunction3 implements Function1 {
    public final int index;
    /**
     * Final and set only by the constructor, so one instance never changes which reducer it calls.
     */
    public final int mode;
    public final List items;
    public final t viewModel;

    public DispatchFunction3(int index, List items, t viewModel, int mode) {
        this.mode = mode;
        this.index = index;
        this.items = items;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // Mode 0 calls reduceSplashLoadFinishedState, and any other value calls
        // reduceSplashUpdateState. The argument must be a NewsListUiState.
        switch (mode) {
            case 0:
                // Arguments follow constructor order: index, items, viewModel, then the cast
                // argument.
                t viewModel = this.viewModel;
                return t.reduceSplashLoadFinishedState(index, items, viewModel, (NewsListUiState) obj);
            default:
                t viewModel2 = this.viewModel;
                return t.reduceSplashUpdateState(index, items, viewModel2, (NewsListUiState) obj);
        }
    }
}
