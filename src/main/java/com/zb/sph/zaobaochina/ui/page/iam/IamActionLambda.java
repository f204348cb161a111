/*
 * Zero-argument action bound to a dialog view model. Action ids 0 and 1 both dismiss the dialog
 * and return Unit, while any other id calls showIamDialog and returns whatever that call yields.
 */
package com.zb.sph.zaobaochina.ui.page.iam;

import com.zb.sph.zaobaochina.ui.viewmodel.iam.IamHomeDialogViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IamActionLambda implements Function0 {
    public final int actionId;
    public final IamHomeDialogViewModel viewModel;

    /**
     * Arguments arrive as view model first and id second, the reverse of the field order.
     */
    public IamActionLambda(IamHomeDialogViewModel iamHomeDialogViewModel, int i) {
        this.actionId = i;
        this.viewModel = iamHomeDialogViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                this.viewModel.dismissDialog();
                return Unit.INSTANCE;
            case 1:
                this.viewModel.dismissDialog();
                return Unit.INSTANCE;
            default:
                return IamHomeDialogViewModel.showIamDialog(this.viewModel);
        }
    }
}
