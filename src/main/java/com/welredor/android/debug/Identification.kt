/*
 * Holds one tag and alias insertion and whether it was stored, as a DebugAction.
 */
package com.welredor.android.debug

import androidx.annotation.RestrictTo
import java.util.Date

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
data class Identification(
    private val tag: String,
    private val alias: String,
    private val expiry: Date?,
    private val priority: Int?,
    private val time: Date,
    private val insertionResult: InsertionResult
) : DebugAction {

    /**
     * AlreadyExpired marks an insertion that was rejected.
     */
    enum class InsertionResult {
        Success, AlreadyExpired
    }
}
