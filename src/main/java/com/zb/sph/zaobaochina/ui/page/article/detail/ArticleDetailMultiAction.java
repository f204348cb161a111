package com.zb.sph.zaobaochina.ui.page.article.detail;

import android.app.Activity;

import androidx.compose.runtime.State;

import com.zb.sph.zaobaochina.core.vm.UiStateViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeStateReducer;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.BookmarkListViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.serialization.internal.EnumDescriptor;

/**
 * Kind decides how first and second are cast: 0 builds an ActivityStateEntry, 1 updates a bookmark
 * view model, 2 calls a Function2, and any other kind calls EnumDescriptor.d. Wrong types throw
 * ClassCastException.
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

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                State state = (State) first;
                Activity activity = (Activity) second;
                return new ActivityStateEntry(type, state, activity);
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
            case 2: {
                Function2 function = (Function2) first;
                String text = (String) second;

                // type is boxed to Integer when passed, and the function's own result is dropped.
                function.invoke(type, text);

                return Unit.INSTANCE;
            }
            default: {
                String name = (String) first;
                EnumDescriptor descriptor = (EnumDescriptor) second;

                return EnumDescriptor.d(type, name, descriptor);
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
