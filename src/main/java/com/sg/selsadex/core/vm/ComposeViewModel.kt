/*
 * Holds a screen's UI state of type S in a StateFlow that is created from createInitialState on
 * first access. Updates go through applyNewState, which edits a copy of the current state and then
 * publishes it.
 */
package com.sg.selsadex.core.vm

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class ComposeViewModel<S> : BaseViewModel() {

    private val _uiState: MutableStateFlow<S> by lazy {
        MutableStateFlow(
            value = createInitialState()
        )
    }

    val uiState: StateFlow<S> by lazy {
        _uiState.asStateFlow()
    }

    fun applyNewState(state: S.() -> Unit) {
        val mutableUiState = getMutableUiState()
        mutableUiState.value = copyState(mutableUiState.value).apply {
            state.invoke(this)
        }
    }

    fun getMutableUiState(): MutableStateFlow<S> = _uiState

    abstract fun createInitialState(): S

    /**
     * applyNewState mutates whatever this returns before setting it as the new value, so this must
     * return a separate instance.
     */
    abstract fun copyState(origin: S): S

}
