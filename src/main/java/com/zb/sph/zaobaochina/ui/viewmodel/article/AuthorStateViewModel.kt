package com.zb.sph.zaobaochina.ui.viewmodel.article

import com.zb.sph.zaobaochina.core.vm.UiStateViewModel

class AuthorStateViewModel(
) : UiStateViewModel<AuthorUiState>() {

    /**
     * Starts with no author and no card info.
     */
    override fun getInitialState(): AuthorUiState {
        return AuthorUiState(null, null)
    }
}
