/*
 * Subclasses Gson's TypeToken to give a reusable token for type Any.
 */
package com.selsadex.analyze.utils.base

import com.google.gson.reflect.TypeToken

class JsonObjectTypeToken: TypeToken<Any>()
