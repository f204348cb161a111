package com.zb.sph.zaobaochina.ui.page.article.detail;

import android.app.Activity;

import androidx.compose.runtime.State;

import com.zb.sph.zaobaochina.core.vm.UiStateViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeStateReducer;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.BookmarkListViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Kind decides how first and second are cast: 0 builds the page's ActivityViewModelStoreOwner, 1
 * updates a bookmark view model, and any other kind calls a Function2 (the kotlinx-serialization
 * lambda that R8 merged in here is the library's own). Wrong types throw ClassCastException.
 */
public final class ArticleDetailMultiAction implements Function0 {

    public final int kind;
    public final int type;
    public final Object first;
    public final Object second;

    public ArticleDetailMultiAction(int type, int kind, Object first, Object second) {
        this.kind = kind;
        this.type = type;
        this.first = first;
        this.second = second;
    }

    /** The article pager's page owner (kind 0). */
    public ArticleDetailMultiAction(int page, State pageOffsetState, Activity activity) {
        this(page, 0, pageOffsetState, activity);
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                State state = (State) first;
                Activity activity = (Activity) second;
                return new ActivityViewModelStoreOwner(type, state, activity);
            }
            case 1: {
                BookmarkListViewModel viewModel = (BookmarkListViewModel) first;
                BookmarkListViewModel otherViewModel = (BookmarkListViewModel) second;
                // type 1 updates the first view model, any other type the second
                if (type == 1) {
                    UiStateViewModel.updateUiState(viewModel, new HomeStateReducer(1));
                } else {
                    UiStateViewModel.updateUiState(otherViewModel, new HomeStateReducer(1));
                }
                return Unit.INSTANCE;
            }
            default: {
                Function2 function = (Function2) first;
                String text = (String) second;

                // type is boxed to Integer when passed, and the function's own result is dropped.
                function.invoke(type, text);

                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Shortcut for kind 2: first holds the function and second holds the text.
     */
    public ArticleDetailMultiAction(String text, Function2 function, int type) {
        this.kind = 2;
        this.first = function;
        this.type = type;
        this.second = text;
    }
}
