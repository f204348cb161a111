/*
 * Gson type token capturing ScanResultInfo as the full type for parsing.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home

import com.google.gson.reflect.TypeToken
import com.zb.sph.zaobaochina.data.extra.ScanResultInfo

internal class ScanResultInfoTypeToken : TypeToken<ScanResultInfo>()
