/*
 * Debug screen snapshot: each filter with its checked flag, plus the actions shown.
 */
package com.welredor.android.debug

data class DebugUiState(
    val filters: List<Pair<Filter, Boolean>>,
    private val debugActions: List<DebugAction>
)
