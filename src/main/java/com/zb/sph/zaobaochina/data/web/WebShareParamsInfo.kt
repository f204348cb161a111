/*
 * Holds share parameters that Gson fills from the JSON keys named in each SerializedName
 * annotation; a key that is absent leaves its field null.
 */
package com.zb.sph.zaobaochina.data.web

import com.google.gson.annotations.SerializedName

class WebShareParamsInfo(
    @SerializedName("action")
    var action: String? = null,

    @SerializedName("label")
    var label: String? = null,

    @SerializedName("category")
    var category: String? = null,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("shareUrl")
    var shareUrl: String? = null,
)
