/*
 * Debug record of an ad request: provider, attached cohorts and when it happened.
 */
package com.welredor.android.debug

import androidx.annotation.RestrictTo
import java.util.Date

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal data class AdRequest(
    private val provider: String,
    private val cohortsAttached: List<String>,
    private val time: Date
) : DebugAction
