package com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark;

import kotlin.jvm.functions.Function1;

/**
 * The constructor's parameter order fixes the mode: (index, viewModel) gives 0, and (viewModel,
 * index) gives 1.
 */
public final class BookmarkDispatchFunction1 implements Function1 {
    public final int mode;
    public final int index;
    public final c viewModel;

    public BookmarkDispatchFunction1(int index, c viewModel) {
        this.mode = 0;
        this.index = index;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // Mode 0 calls updateStateAt, and any other value calls updateStateFrom. Both receive
        // state before viewModel.
        switch (mode) {
            case 0:
                {
                    c viewModel = this.viewModel;
                    BookmarkUiState state = (BookmarkUiState) obj;
                    return c.updateStateAt(index, state, viewModel);
                }
            default:
                return c.updateStateFrom(index, (BookmarkUiState) obj, this.viewModel);
        }
    }

    public BookmarkDispatchFunction1(c viewModel, int index) {
        this.mode = 1;
        this.viewModel = viewModel;
        this.index = index;
    }
}
