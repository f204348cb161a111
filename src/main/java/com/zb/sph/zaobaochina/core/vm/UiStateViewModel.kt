package com.zb.sph.zaobaochina.core.vm

import coroutine.launchInViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.AppLogger

/**
 *
 * UiStateViewModel
 *
 * The UiStateViewModel is a class representing a ViewModel in a Compose UI architecture.
 * It is responsible for managing and updating the UI state of the corresponding screen.
 *
 * getInitialState gives the initial UI state of the ViewModel.
 *
 */
abstract class UiStateViewModel<S> : SsidViewModel() {
    //多态处理
    abstract fun getInitialState(): S

    @PublishedApi
    internal val mutableUiState: MutableStateFlow<S> by lazy {
        MutableStateFlow(getInitialState())
    }

    @get:JvmName("uiStateFlow")
    val uiState: StateFlow<S> by lazy {
        mutableUiState.asStateFlow()
    }

    fun getUiState(): StateFlow<S> = uiState

    /**
     * Sets the state the function makes from the current one and returns it.
     */
    fun setUiState(function: (S) -> S): S {
        mutableUiState.value = function(mutableUiState.value)
        return mutableUiState.value
    }

    /**
     * 更新UI状态的函数
     */
    suspend fun emitNewState(action: (S) -> S) {
        // A failure in the action or the emit is logged and dropped, and the state stays as it
        // was.
        runCatching {
            mutableUiState.emit(action(mutableUiState.value))
        }.onFailure {
            AppLogger.e("ComposeViewModel", "[emitNewState]: $it")
        }
    }

    inline fun updateUiState(
        function: (S) -> S,
    ): S {
        return runCatching {
            mutableUiState.value = function(mutableUiState.value)
            mutableUiState.value
        }.onFailure { AppLogger.d("updateUiState", it) }.getOrNull() ?: mutableUiState.value
    }

    /**
     * 重置 UI 状态为初始状态
     */
    fun resetUiState() {
        // Runs as a launched coroutine, so the reset lands after this call returns.
        launchInViewModel { mutableUiState.emit(getInitialState()) }
    }
}
