/*
 * Describes web content to load as a parcelable sealed type: a type code, the content itself, and
 * title and link-handling flags. Url is the subclass built on TYPE_URL, and it passes its own
 * properties up to the base constructor; toString serializes selected fields to JSON.
 */
package com.sg.selsadex.core.data.extra

import android.os.Parcelable

import com.zb.sph.zaobaochina.utils.json.toJson

import kotlinx.parcelize.Parcelize

@Parcelize
sealed class WebContentType private constructor(
    val type: Int,
    open val content: String?,
    open val title: String? = null,
    open val isFixedTitle: Boolean = false,
    val useDefaultHtmlTemplate: Boolean = false,
    open val isOpenALinkOuter: Boolean = false,
) : Parcelable {
    @Parcelize
    class Url(
        override val content: String?,
        override val title: String? = null,
        override val isFixedTitle: Boolean = false,
        override val isOpenALinkOuter: Boolean = false,
    ) : WebContentType(TYPE_URL, content, title, isFixedTitle, isOpenALinkOuter = isOpenALinkOuter), Parcelable

    override fun toString(): String = toJson(mapOf(
        "type" to type,
        "content" to content,
        "title" to title,
        "isFixedTitle" to isFixedTitle,
        "useDefaultHtmlTemplate" to useDefaultHtmlTemplate,
    ))

    companion object {
        // These are the values of the type field, telling URL content apart from HTML text.
        const val TYPE_URL = 0
        const val TYPE_HTML_TEXT = 1
    }
}
