/*
 * Hands a view model's UI state to a caller on demand; the kind fixed at construction decides
 * whether invoke passes the freshly created initial state or the current mutable state through a
 * static factory, returning the result untyped.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.g1_2;
import kotlinx.coroutines.flow.i_2;

public final class FlowSupplier implements Function0 {
    /**
     * Only 0 is told apart; every other value takes the default branch.
     */
    public final int kind;
    public final BaseUiStateViewModel source;

    public FlowSupplier(BaseUiStateViewModel baseUiStateViewModel, int kind) {
        this.kind = kind;
        this.source = baseUiStateViewModel;
    }

    @Override
    public final Object invoke() {
        // kind 0 builds the state holder from the initial UI state; any other kind wraps the mutable state
        switch (this.kind) {
            case 0:
                final BaseUiStateViewModel baseUiStateViewModel = this.source;
                return g1_2.a(baseUiStateViewModel.createInitialUiState());
            default:
                final BaseUiStateViewModel baseUiStateViewModel2 = this.source;
                return i_2.a(baseUiStateViewModel2.getMutableUiState());
        }
    }
}
