/*
 * Lazy supplier for UiStateViewModel, chosen by kind: 0 passes the owner's initial state to
 * g1_2.a, and any other value passes its mutable UI state to i_2.a.
 */
package com.zb.sph.zaobaochina.core.vm;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.g1_2;
import kotlinx.coroutines.flow.i_2;

public final class FlowSupplier implements Function0 {
    public final int kind;
    public final UiStateViewModel owner;

    public FlowSupplier(UiStateViewModel uiStateViewModel, int i) {
        this.kind = i;
        this.owner = uiStateViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return g1_2.a(this.owner.getInitialState());
            default:
                return i_2.a(this.owner.getMutableUiState());
        }
    }
}
