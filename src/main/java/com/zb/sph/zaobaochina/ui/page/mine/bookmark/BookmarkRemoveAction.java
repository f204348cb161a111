/*
 * Runs one of two bookmark actions for a stored position. Case 0 updates the list's UI state
 * through a BookmarkDispatchFunction1 built from the view model and the position, and every other
 * index calls deleteBookmarks with that position.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark;

import com.zb.sph.zaobaochina.core.vm.UiStateViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.BookmarkDispatchFunction1;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.BookmarkListViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BookmarkRemoveAction implements Function0 {
    public final int caseIndex;
    public final BookmarkListViewModel viewModel;
    public final int position;

    /**
     * The argument order differs from the field order: the second parameter is the position and
     * the third is the case index.
     */
    public BookmarkRemoveAction(BookmarkListViewModel bookmarkListViewModel, int i, int i2) {
        this.caseIndex = i2;
        this.viewModel = bookmarkListViewModel;
        this.position = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                BookmarkListViewModel bookmarkListViewModel = this.viewModel;
                int i = this.position;
                UiStateViewModel.updateUiState(bookmarkListViewModel, new BookmarkDispatchFunction1(bookmarkListViewModel, i));
                return Unit.INSTANCE;
            default:
                this.viewModel.deleteBookmarks(this.position);
                return Unit.INSTANCE;
        }
    }
}
