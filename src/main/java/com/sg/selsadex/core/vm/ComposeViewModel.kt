package com.sg.selsadex.core.vm

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class ComposeViewModel : BaseViewModel(), UiStateHolder {

    /**
     * Lazy so that createInitialState, which subclasses override, runs on first access instead of
     * during base-class construction.
     */
    private val _uiState: MutableStateFlow<UiState> by lazy {
        MutableStateFlow<UiState>(
            value = createInitialState()
        )
    }

    private val uiState: StateFlow<UiState> by lazy {
        _uiState.asStateFlow()
    }

    fun updateUiState(state: UiState.() -> Unit) {
        val mutableUiState = getMutableUiState()
        // Edits a copy and assigns it, so the current value is never mutated in place.
        mutableUiState.value = mutableUiState.value.copyState().apply {
            state.invoke(this)
        }
    }

    fun getUiState(): StateFlow<UiState> = uiState

    fun getMutableUiState(): MutableStateFlow<UiState> = _uiState

    abstract override fun createInitialState(): UiState

}
