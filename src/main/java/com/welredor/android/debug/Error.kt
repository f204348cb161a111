/*
 * Debug server response for a failed call, with an optional code and a message.
 */
package com.welredor.android.debug

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal data class Error(
    private val code: Int?,
    private val message: String
) : ServerResponse {
    private val statusString: String = "Failed"
}
