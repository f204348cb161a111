/*
 * Supplies the author view model with its starting UI state.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.article

import com.zb.sph.zaobaochina.core.vm.UiStateViewModel
import com.zb.sph.zaobaochina.core.vm.ViewModelMarker

class AuthorStateViewModel(
) : UiStateViewModel() {

    /**
     * The getter builds a new AuthorUiState on each read, with both fields null until loaded.
     */
    override val initialState: ViewModelMarker
        get() = AuthorUiState(null, null)
}
