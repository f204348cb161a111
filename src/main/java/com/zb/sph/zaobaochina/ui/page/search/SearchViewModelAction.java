/*
 * Lets one callback class serve two view model operations; invoke switches on kind and yields
 * either Unit or a provider's value, so the return type is Object.
 */
package com.zb.sph.zaobaochina.ui.page.search;

import com.zb.sph.zaobaochina.ui.viewmodel.search.NewsSearchViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SearchViewModelAction implements Function0<Object> {
    /**
     * 0 clears the search history, otherwise the editor hint is returned.
     */
    public final int kind;

    public final NewsSearchViewModel viewModel;

    public SearchViewModelAction(final NewsSearchViewModel viewModel, final int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        Object unit;
        switch (this.kind) {
            case 0 -> {
                this.viewModel.clearSearchHistory();
                unit = Unit.INSTANCE;
            }
            default -> {
                // Calls the provider returned by editorHintProvider on each invocation, so the
                // hint is fetched again every time.
                unit = this.viewModel.editorHintProvider().invoke();
            }
        }
        return unit;
    }
}
