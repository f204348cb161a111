/*
 * A Gson type token for AppUpgradeVersionInfo; the Kotlin ? is absent from the runtime type.
 */
package com.zb.sph.zaobaochina.app.config

import com.google.gson.reflect.TypeToken
import com.zb.sph.zaobaochina.data.app.AppUpgradeVersionInfo

class AppGlobalConfigSpecialAppUpgradeVersionTypeToken : TypeToken<AppUpgradeVersionInfo?>()
