/*
 * Gson mapping of a tag's id and name from snake_case JSON keys.
 */
package com.sg.elrenix.model

import com.google.gson.annotations.SerializedName

data class OpenTag(
    @SerializedName("tag_id")
    val tagId: String,
    @SerializedName("tag_name")
    val tagName: String
)
