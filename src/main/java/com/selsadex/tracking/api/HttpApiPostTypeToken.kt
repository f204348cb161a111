/*
 * Gson TypeToken over Any, so JSON parsed with it keeps no concrete type.
 */
package com.selsadex.tracking.api

import com.google.gson.reflect.TypeToken

internal class HttpApiPostTypeToken : TypeToken<Any>()
