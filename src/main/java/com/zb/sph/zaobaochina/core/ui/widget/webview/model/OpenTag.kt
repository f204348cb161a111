/*
 * Identifies a tag to open, read from the tag_id and tag_name keys.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.model

import com.google.gson.annotations.SerializedName

data class OpenTag(
    @SerializedName("tag_id")
    val tagId: String,

    @SerializedName("tag_name")
    val tagName: String
)
