package com.selsadex.tracking.data.tracking.params

import com.selsadex.tracking.data.tracking.ParamsInfo

import u5.b_2

/**
 * All four fields are nullable and start as null, so callers may set only some of them.
 */
open class PageTimingParamsInfo(
    @field:b_2("stay") var pageTiming: Long? = null,
    @field:b_2("relaunch") var isRelaunch: Boolean? = null,
    @field:b_2("page_name") var pageName: String? = null,
    @field:b_2("screen_id") var screenId: String? = null
) : ParamsInfo()
