/*
 * Captures AppUpgradeVersionInfo as a Gson TypeToken so its full type is available when parsing
 * JSON.
 */
package com.sg.selsadex.app.config

import com.google.gson.reflect.TypeToken
import com.sg.selsadex.api.resp.app.AppUpgradeVersionInfo

class AppUpgradeVersionInfoTypeToken : TypeToken<AppUpgradeVersionInfo>()
