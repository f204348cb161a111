/*
 * Gson TypeToken capturing the WebShareParamsInfo type for passing to Gson.
 */
package com.sg.selsadex.utils.view

import com.google.gson.reflect.TypeToken
import com.sg.selsadex.core.data.web.WebShareParamsInfo

class WebShareParamsTypeToken : TypeToken<WebShareParamsInfo>()
