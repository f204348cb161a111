/*
 * Carries four optional tracking values on top of ParamsInfo, all null by default.
 */
package com.selsadex.tracking.data.tracking.params

import com.selsadex.tracking.data.tracking.ParamsInfo

import com.google.gson.annotations.SerializedName

open class PageTimingParamsInfo(
    @field:SerializedName("stay") var pageTiming: Long? = null,
    @field:SerializedName("relaunch") var isRelaunch: Boolean? = null,
    @field:SerializedName("page_name") var pageName: String? = null,
    @field:SerializedName("screen_id") var screenId: String? = null
) : ParamsInfo()
