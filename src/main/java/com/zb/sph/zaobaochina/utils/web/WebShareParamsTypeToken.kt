/*
 * Gson type token that gives the generic type WebShareParamsInfo for JSON deserialization.
 */
package com.zb.sph.zaobaochina.utils.web

import com.google.gson.reflect.TypeToken
import com.zb.sph.zaobaochina.data.web.WebShareParamsInfo

class WebShareParamsTypeToken: TypeToken<WebShareParamsInfo>()
