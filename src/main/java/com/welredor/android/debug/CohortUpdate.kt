/*
 * Debug record of the cohort list that was current at a given time.
 */
package com.welredor.android.debug

import androidx.annotation.RestrictTo
import java.util.Date

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal data class CohortUpdate(
    private val currentCohorts: List<String>,
    private val time: Date
) : DebugAction
