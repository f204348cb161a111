package com.selsadex.tracking.data.tracking

/**
 * Base of the params of one tracking event: each subclass holds the event's fields, named in the
 * JSON by their @SerializedName.
 */
open class ParamsInfo
