/*
 * Holds one ad unit's identifiers, type and size strings.
 */
package com.selsadex.common.petai

import androidx.annotation.Keep

@Keep
data class AdConfig(val adUnitId: String,val configId: String,val placementId: String,val type: String, val adSize: ArrayList<String>)
