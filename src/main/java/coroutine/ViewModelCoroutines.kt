package coroutine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches [block] in this view model's scope, so it is cancelled with the view model; an
 * exception it throws is printed instead of crashing the app.
 */
fun ViewModel.launchInViewModel(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit,
): Job = viewModelScope.launch(
    context + CoroutineExceptionHandler { _, e -> e.printStackTrace() },
    block = block,
)

/**
 * Launches [block] in this view model's scope, where it runs after the current main-thread work.
 */
fun ViewModel.launchInScope(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.launch(block = block)
