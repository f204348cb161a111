/*
 * One-argument Kotlin function over BookmarkListViewModel whose target is fixed by the constructor
 * that built it: (index, viewModel) sets mode 0 and (viewModel, index) sets mode 1. invoke casts
 * its argument to BookmarkUiState and returns what the chosen companion method yields.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark;

import kotlin.jvm.functions.Function1;

public final class BookmarkDispatchFunction1 implements Function1 {
    public final int mode;
    public final int index;
    public final BookmarkListViewModel viewModel;

    public BookmarkDispatchFunction1(int index, BookmarkListViewModel viewModel) {
        this.mode = 0;
        this.index = index;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // Mode 0 removes the selected bookmarks, and any other value builds the delete alert. Both receive
        // state before viewModel.
        switch (mode) {
            case 0:
                {
                    BookmarkListViewModel viewModel = this.viewModel;
                    BookmarkUiState state = (BookmarkUiState) obj;
                    return BookmarkListViewModel.Companion.removeSelectedBookmarks(index, state, viewModel);
                }
            default:
                return BookmarkListViewModel.Companion.buildDeleteAlert(index, (BookmarkUiState) obj, this.viewModel);
        }
    }

    /**
     * Only the swapped argument order tells the constructors apart, so writing (vm, 2) instead of
     * (2, vm) selects buildDeleteAlert rather than removeSelectedBookmarks.
     */
    public BookmarkDispatchFunction1(BookmarkListViewModel viewModel, int index) {
        this.mode = 1;
        this.viewModel = viewModel;
        this.index = index;
    }
}
