/*
 * Wraps the list of AdConfig entries under the master field.
 */
package com.selsadex.common.petai

import androidx.annotation.Keep

@Keep
data class AdConfigs(val master: ArrayList<AdConfig>)
