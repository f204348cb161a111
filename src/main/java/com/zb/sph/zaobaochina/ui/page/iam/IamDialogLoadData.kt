/*
 * Suspend wrapper that asks the dialog view model to load its data in the captured coroutine
 * scope.
 */
package com.zb.sph.zaobaochina.ui.page.iam

import com.zb.sph.zaobaochina.ui.viewmodel.iam.IamHomeDialogViewModel
import kotlinx.coroutines.CoroutineScope

class IamDialogLoadData(
    private val viewModel: IamHomeDialogViewModel,
    private val coroutineScope: CoroutineScope,
) {
    suspend fun run() {
        viewModel.loadData(coroutineScope)
    }
}
