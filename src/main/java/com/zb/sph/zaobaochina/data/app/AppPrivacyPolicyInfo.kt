/*
 * Holds the consent text and its two link phrases, loaded from a JSON raw resource, and turns them
 * into a Compose AnnotatedString. In that string every occurrence of each phrase is colored,
 * underlined and clickable. fromRawResource reads and parses the resource with Gson.
 * buildClickableString must be called during composition because it reads the link color from
 * ColorPaletteLocals. Each click callback receives the phrase that was tapped.
 */
package com.zb.sph.zaobaochina.data.app

import com.zb.sph.zaobaochina.utils.json.toJson
import android.content.Context
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import logging.AppLogger
import app.theme.ColorPaletteLocals

@Serializable
@Parcelize
data class AppPrivacyPolicyInfo(
    @SerializedName("introduction")
    var introduction: String? = null,
    @SerializedName("link_texts")
    var linkTexts: LinkTextInfo? = null,
) : Parcelable {

    @Serializable
    @Parcelize
    data class LinkTextInfo(
        @SerializedName("terms_of_use")
        var termsOfUseText: String? = null,
        @SerializedName("privacy_policy")
        var privacyTermsText: String? = null,
    ) : Parcelable

    @Composable
    fun buildClickableString(
        onPrivacyPolicyClick: (linkText: String) -> Unit = { },
        onTermsOfUseClick: (linkText: String) -> Unit = { },
    ): AnnotatedString {
        val linkTextColor = ColorPaletteLocals.current.linkColor
        val privacyPolicyText = linkTexts?.privacyTermsText
        val userTermsOfUseText = linkTexts?.termsOfUseText
        // listOfNotNull drops a missing phrase, so it simply gets no span. If both phrases are
        // equal, the same range is annotated twice.
        val list = listOfNotNull(
            privacyPolicyText,
            userTermsOfUseText,
        )
        return buildAnnotatedString {
            append(introduction.orEmpty())
            list.forEach { linkText ->
                // Positions of every occurrence of the link text within the introduction
                val linkIndexes = ArrayList<Int>()
                // The search repeatedly trims the text to just after each match and adds the
                // running offset back to get absolute positions.
                var remaining = introduction.orEmpty()
                var offset = 0
                var index = remaining.indexOf(linkText)
                while (index != -1) {
                    linkIndexes.add(offset + index)
                    // Restarting one character after the match start finds overlapping
                    // occurrences; for "aaa" and phrase "aa", positions 0 and 1 are both recorded.
                    val next = index + 1
                    // For a non-empty phrase this never triggers; for an empty phrase it stops the
                    // loop once the remaining text is empty, after every position has matched.
                    if (next > remaining.length) break
                    remaining = remaining.substring(next, remaining.length)
                    offset += next
                    index = remaining.indexOf(linkText)
                }
                // Each match gets a plain color span plus a link annotation whose own style adds
                // the underline.
                linkIndexes.forEach { linkIndex ->
                    addStyle(
                        style = SpanStyle(
                            color = linkTextColor
                        ),
                        start = linkIndex,
                        end = linkIndex + linkText.length,
                    )
                    addLink(
                        LinkAnnotation.Clickable(
                            tag = linkText,
                            styles = TextLinkStyles(
                                style = SpanStyle(
                                    color = linkTextColor,
                                    textDecoration = TextDecoration.Underline,
                                )
                            ),
                            linkInteractionListener = {
                                when (linkText) {
                                    // Branches compare the tapped phrase by string equality, so
                                    // when both phrases are identical the privacy callback always
                                    // wins.
                                    privacyPolicyText -> {
                                        onPrivacyPolicyClick.invoke(linkText)
                                    }

                                    userTermsOfUseText -> {
                                        onTermsOfUseClick.invoke(linkText)
                                    }

                                    else -> Unit
                                }
                            }
                        ),
                        start = linkIndex,
                        end = linkIndex + linkText.length,
                    )
                }
            }
        }
    }

    /**
     * A default Gson instance leaves null fields out of this JSON.
     */
    override fun toString(): String = Gson().toJson(this)

    companion object {

        @JvmStatic
        fun fromRawResource(context: Context, rawId: Int): AppPrivacyPolicyInfo? {
            // The stream is read fully and closed by use before parsing. An unknown rawId throws
            // here, outside the try.
            val inputStream = context.resources.openRawResource(rawId)
            val buffer = inputStream.use { it.readBytes() }
            val content = String(buffer, Charsets.UTF_8)
            var result: AppPrivacyPolicyInfo? = null
            try {
                // Empty or whitespace-only content skips parsing and returns null.
                if (content.trim().length != 0) {
                    val type = object : TypeToken<AppPrivacyPolicyInfo>() {}.type
                    result = GsonBuilder().serializeNulls().create()
                        .fromJson<AppPrivacyPolicyInfo>(content, type)
                }
            } catch (e: Exception) {
                // Malformed JSON is only logged and yields null, so callers must handle a missing
                // policy.
                AppLogger.d("GsonUtils", e)
            }
            return result
        }

    }

}
