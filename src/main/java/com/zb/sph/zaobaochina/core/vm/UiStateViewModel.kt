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
 * @property initialState The initial UI state of the ViewModel.
 *
 */
abstract class UiStateViewModel : SsidViewModel() {
    //多态处理
    abstract val initialState: ViewModelMarker

    @PublishedApi
    internal val mutableUiState: MutableStateFlow<ViewModelMarker> by lazy {
        MutableStateFlow(initialState)
    }
    val uiState: StateFlow<ViewModelMarker> by lazy {
        mutableUiState.asStateFlow()
    }

    /**
     * 更新UI状态的函数
     */
    suspend fun emitNewState(action: (ViewModelMarker) -> ViewModelMarker) {
        // A failure in the action or the emit is logged and dropped, and the state stays as it
        // was.
        runCatching {
            mutableUiState.emit(action(mutableUiState.value))
        }.onFailure {
            AppLogger.e("ComposeViewModel", "[emitNewState]: $it")
        }
    }

    @JvmName("updateUiStateInline") // the JVM name updateUiState is the Java form below
    inline fun <reified VM : UiStateViewModel> VM.updateUiState(
        function: (ViewModelMarker) -> ViewModelMarker,
    ): ViewModelMarker {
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
        launchInViewModel { mutableUiState.emit(initialState) }
    }

    companion object {
        /** The compiled-Compose Java files' form of [updateUiState]. */
        @JvmStatic
        fun updateUiState(viewModel: UiStateViewModel, function: Function1<ViewModelMarker, Any?>): ViewModelMarker =
            with(viewModel) { viewModel.updateUiState { function(it) as ViewModelMarker } }
    }
}
