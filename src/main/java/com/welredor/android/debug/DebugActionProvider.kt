/*
 * Supplies debug records as a stream of whole lists.
 */
package com.welredor.android.debug

import kotlinx.coroutines.flow.Flow

interface DebugActionProvider {
    val debugActions: Flow<List<DebugAction>>
}
