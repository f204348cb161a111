/*
 * A Gson type token that captures BcConfigInfo for reflective deserialization.
 */
package com.zb.sph.zaobaochina.app.config

import com.google.gson.reflect.TypeToken
import com.zb.sph.zaobaochina.data.app.BcConfigInfo

class AppGlobalConfigBcConfigInfoTypeToken : TypeToken<BcConfigInfo>()
