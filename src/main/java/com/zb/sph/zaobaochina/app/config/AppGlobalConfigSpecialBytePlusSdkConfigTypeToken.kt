/*
 * A Gson type token for List<BytePlusSdkConfigInfo>, preserving the element type for parsing.
 */
package com.zb.sph.zaobaochina.app.config

import com.google.gson.reflect.TypeToken
import com.zb.sph.zaobaochina.data.app.BytePlusSdkConfigInfo

class AppGlobalConfigSpecialBytePlusSdkConfigTypeToken : TypeToken<List<BytePlusSdkConfigInfo>>()
