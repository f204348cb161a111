package com.zb.sph.zaobaochina.utils.json

import com.google.gson.GsonBuilder

/**
 * Serializes [value] to JSON with Gson (the app's calls to com.bumptech.glide.g.l, a name R8 gave
 * this helper). With [serializeNulls] false, null fields are left out.
 */
fun toJson(value: Any?, serializeNulls: Boolean = false): String {
    val builder = GsonBuilder()
    if (serializeNulls) {
        builder.serializeNulls()
    }
    return builder.create().toJson(value)
}
