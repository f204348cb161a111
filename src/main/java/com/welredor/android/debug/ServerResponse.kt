/*
 * Marker type with no members, passed to onIdentityPublished as the server's reply.
 */
package com.welredor.android.debug

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface ServerResponse
