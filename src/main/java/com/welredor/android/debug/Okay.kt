/*
 * Is a ServerResponse singleton marking a successful reply.
 */
package com.welredor.android.debug

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object Okay : ServerResponse {
    private val statusString: String = "Succeeded"
}
