/*
 * Marker for debug records; being sealed, its implementations stay within this module.
 */
package com.welredor.android.debug

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
sealed interface DebugAction
