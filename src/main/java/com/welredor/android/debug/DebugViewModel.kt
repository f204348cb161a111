/*
 * Holds the debug screen's state. The checked filters, kept in a mutable flow, are combined with
 * each list from the provider. Each emission keeps only the actions that some checked filter
 * accepts. The result is shared as uiState from a main-thread scope. It starts with only ALL
 * checked and no actions.
 */
package com.welredor.android.debug

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.j0_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.g1
import kotlinx.coroutines.flow.stateIn

internal class DebugViewModel(
    debugActionProvider: DebugActionProvider
) {

    var isVisible = false

    var onShowGesture: () -> Unit = {}
        private set

    var onHideGesture: () -> Unit = {}
        private set

    private val debugViewModelScope = CoroutineScope(j0_2.d() + Dispatchers.Main.immediate)

    /**
     * initialState is a getter with no backing field, so reading it here, before its declaration,
     * still builds a full value.
     */
    private val _filterStates = MutableStateFlow(initialState.filters)

    val uiState: StateFlow<DebugUiState> = _filterStates.combine(debugActionProvider.debugActions) { filters, actions ->
        DebugUiState(filters, filter(actions, filters))
    }.stateIn(
        scope = debugViewModelScope,
        started = g1.a(),
        initialValue = initialState
    )

    private val initialState: DebugUiState
        get() = DebugUiState(
            listOf(
                Filter.ALL to true,
                Filter.EVENTS to false,
                Filter.IDENTITY to false,
                Filter.TARGETING to false,
                Filter.COHORTS to false
            ),
            emptyList()
        )

    // An action passes when at least one checked filter accepts it.
    private fun getInstanceFilter(list: List<Pair<Filter, Boolean>>): (DebugAction) -> Boolean {
        // With ALL checked and the rest unchecked, an action passes only if Filter.ALL's
        // instanceFilter accepts it. With every filter unchecked, nothing passes.
        return { instance: DebugAction ->
            list.fold(false) { acc, (filter, checked) ->
                acc || (checked && filter.instanceFilter(instance))
            }
        }
    }

    private fun filter(list: List<DebugAction>, filters: List<Pair<Filter, Boolean>>): List<DebugAction> {
        return list.filter(getInstanceFilter(filters))
    }
}
