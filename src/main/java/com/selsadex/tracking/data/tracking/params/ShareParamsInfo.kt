package com.selsadex.tracking.data.tracking.params

import com.google.gson.annotations.SerializedName
import com.selsadex.tracking.data.tracking.ParamsInfo

/**
 * Params shared by the share events: how the content was shared, through which channel, and what.
 */
open class ShareParamsInfo(
    @field:SerializedName("share_type")
    private var shareType: String? = null,
    @field:SerializedName("channel")
    private var channel: String? = null,
    @field:SerializedName("share_content")
    private var shareContent: String? = null,
) : ParamsInfo()
