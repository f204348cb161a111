/*
 * Holds a privacy-policy introduction and the link texts for terms of use and privacy policy,
 * parsed by fromRawResource from a raw JSON resource; both the outer class and LinkTextInfo are
 * Parcelable.
 */
package com.sg.selsadex.api.resp.app

import android.content.Context
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.zb.sph.zaobaochina.utils.json.toJson
import kotlinx.parcelize.Parcelize
import logging.AppLogger as Logger

@Parcelize
data class AppPrivacyPolicyInfo(
    @SerializedName("introduction")
    val introduction: String? = null,
    @SerializedName("link_texts")
    val linkTexts: LinkTextInfo? = null,
) : Parcelable {
    override fun toString(): String = toJson(this)

    @Parcelize
    data class LinkTextInfo(
        @SerializedName("terms_of_use")
        val termsOfUseText: String? = null,
        @SerializedName("privacy_policy")
        val privacyTermsText: String? = null,
    ) : Parcelable

    companion object {
        // 读取 res/raw 资源 json 文件
        @JvmStatic
        fun fromRawResource(context: Context, resId: Int): AppPrivacyPolicyInfo? {
            // Reads the whole resource as UTF-8 outside the try, so an error opening it reaches
            // the caller rather than becoming null.
            val jsonString = context.resources.openRawResource(resId).use { inputStream ->
                inputStream.readBytes().toString(Charsets.UTF_8)
            }
            return try {
                // Blank or whitespace-only content gives null without any parsing.
                if (jsonString.isBlank()) {
                    null
                } else {
                    Gson().apply { serializeNulls() }.fromJson<AppPrivacyPolicyInfo>(
                        jsonString,
                        object : TypeToken<AppPrivacyPolicyInfo>() {}.type
                    )
                }
            } catch (e: Exception) {
                // Malformed JSON is logged and also mapped to null, so callers cannot tell it
                // apart from an empty file.
                Logger.logError("GsonUtils", e)
                null
            }
        }
    }
}
