/*
 * Gson TypeToken over Any, so parsed JSON comes back as untyped maps or lists.
 */
package com.selsadex.tracking.crash

import com.google.gson.reflect.TypeToken

internal class GlobalCrashLogTrackErrorTypeToken: TypeToken<Any>()
