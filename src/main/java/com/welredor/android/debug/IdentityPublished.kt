/*
 * Holds a tag and alias after they were sent, with the server's reply, as a DebugAction.
 */
package com.welredor.android.debug

import androidx.annotation.RestrictTo
import java.util.Date

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
data class IdentityPublished(
    private val tag: String,
    private val alias: String,
    private val priority: Int?,
    private val time: Date,
    private val serverResponse: ServerResponse
) : DebugAction
