/*
 * Gives subclasses one StateFlow of UI state, seeded by their createInitialUiState and changed
 * through a retrying compare-and-set update.
 */
package app.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 标准化的 MVI-lite ViewModel 基类。
 * - 维护强类型 UI 状态流
 * - 提供线程安全的原子状态更新
 */
abstract class BaseUiStateViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Lazy, so createInitialUiState runs on first access, after subclass fields are initialized,
     * rather than during this constructor.
     */
    private val _uiState: MutableStateFlow<UiStateContract> by lazy {
        MutableStateFlow<UiStateContract>(createInitialUiState())
    }

    val uiState: StateFlow<UiStateContract> by lazy { _uiState.asStateFlow() }

    val mutableUiState: MutableStateFlow<UiStateContract>
        get() = _uiState

    abstract fun createInitialUiState(): UiStateContract

    /**
     * 原子化修改并更新当前 UI 状态，返回更新后的当前状态。
     */
    fun updateUiState(transform: (UiStateContract) -> UiStateContract) = runCatching {
        // 无锁 CAS 自旋
        while (true) {
            val oldState = _uiState.value
            // Under contention the transform may run several times, so it should not have side
            // effects.
            val newState = transform(oldState)
            if (_uiState.compareAndSet(oldState, newState)) {
                break
            }
        }
        _uiState.value as UiStateContract
    }.onFailure {
        // If transform throws, the state stays as it was and that current value is returned.
        Log.e("updateUiState", it.toString())
    }.getOrNull() ?: (_uiState.value as UiStateContract)
}
