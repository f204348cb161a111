/*
 * A Gson type token for ArrayList<String>, keeping the element type at runtime.
 */
package com.zb.sph.zaobaochina.app.config

import com.google.gson.reflect.TypeToken

class AppGlobalConfigSmartMergeStringTypeToken : TypeToken<ArrayList<String>>()
