/*
 * Gson type token for parsing JSON into HybridAnalyticsParamsInfo.
 */
package com.sg.elrenix.handler

import com.google.gson.reflect.TypeToken
import com.sg.elrenix.model.HybridAnalyticsParamsInfo

class TacticalHandlerSendEmailLogicParamsType : TypeToken<HybridAnalyticsParamsInfo>()
