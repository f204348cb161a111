package com.sg.selsadex.ui.common.activity

import android.os.Parcel
import android.os.Parcelable
import arrow.core.b0

/**
 * Load WebView based on the content type
 *
 * This sealed class represents the type of content to be loaded.
 *
 * Subclasses:
 * - [Url]: Represents a standard web page loaded via a URL.
 * - [HtmlText]: Represents raw HTML content to be loaded into the WebView.
 *
 * Implements [Parcelable] to support passing the configuration between Android components.
 */
sealed class WebContentType(
    private val type: Int,
    private val content: String?,
    private val title: String?,
    private val isFixedTitle: Boolean,
    private val useDefaultHtmlTemplate: Boolean,
    private val isOpenALinkOuter: Boolean,
) : Parcelable {

    /**
     * Always TYPE_URL or TYPE_HTML_TEXT, fixed by the subclass. It is not parceled; the CREATOR
     * used on read restores it.
     */
    fun getType(): Int {
        return type
    }

    open fun getUseDefaultHtmlTemplate(): Boolean {
        return useDefaultHtmlTemplate
    }

    /**
     * Final so both subclasses print the same fields. isOpenALinkOuter is not included.
     */
    final override fun toString(): String {
        return mapOf(
            "type" to type,
            "content" to getContent(),
            "title" to getTitle(),
            "isFixedTitle" to isFixedTitle(),
            "useDefaultHtmlTemplate" to getUseDefaultHtmlTemplate(),
        ).b0()
    }

    abstract fun isFixedTitle(): Boolean

    abstract fun isOpenALinkOuter(): Boolean

    abstract fun getContent(): String?

    abstract fun getTitle(): String?

    /**
     * Represents a standard web page loaded via a URL.
     *
     * @property content The URL to be loaded in the WebView.
     */
    class Url(
        private val content: String?,
        private val title: String? = null,
        private val isFixedTitle: Boolean = false,
        private val isOpenALinkOuter: Boolean = false,
    ) : WebContentType(
        TYPE_URL,
        content,
        title,
        isFixedTitle,
        useDefaultHtmlTemplate = false,
        isOpenALinkOuter,
    ) {

        // Field order must match writeToParcel exactly: content, title, isFixedTitle,
        // isOpenALinkOuter. A mismatch silently shifts values.
        companion object CREATOR : Parcelable.Creator<Url> {
            override fun createFromParcel(source: Parcel): Url = Url(
                content = source.readString(),
                title = source.readString(),
                isFixedTitle = source.readInt() == 1,
                isOpenALinkOuter = source.readInt() == 1,
            )

            override fun newArray(size: Int): Array<Url?> {
                return arrayOfNulls(size)
            }
        }

        override fun isFixedTitle(): Boolean {
            return isFixedTitle
        }

        override fun isOpenALinkOuter(): Boolean {
            return isOpenALinkOuter
        }

        // No file descriptors are written, so no content flags are reported.
        override fun describeContents(): Int {
            return 0
        }

        override fun getContent(): String? {
            return content
        }

        override fun getTitle(): String? {
            return title
        }

        override fun writeToParcel(
            out: Parcel,
            flags: Int,
        ) {
            // useDefaultHtmlTemplate is not written because a Url always passes false for it.
            out.writeString(content)
            out.writeString(title)
            out.writeInt(if (isFixedTitle) 1 else 0)
            out.writeInt(if (isOpenALinkOuter) 1 else 0)
        }

    }

    /**
     * Represents raw HTML content to be loaded into the WebView.
     *
     * @property content The HTML string to be loaded into the WebView.
     * @property title The title of the web page.
     * @property isFixedTitle Indicates if the title should remain fixed and not change dynamically.
     * @property useDefaultHtmlTemplate Indicates if the default HTML template should be used.
     * @property isOpenALinkOuter Indicates if HTML text content has links that should be opened outside the WebView.
     */
    class HtmlText(
        private val content: String?,
        private val title: String? = null,
        private val isFixedTitle: Boolean = false,
        private val useDefaultHtmlTemplate: Boolean = false,
        private val isOpenALinkOuter: Boolean = false,
    ) : WebContentType(
        TYPE_HTML_TEXT,
        content,
        title,
        isFixedTitle,
        useDefaultHtmlTemplate,
        isOpenALinkOuter,
    ) {

        /**
         * Overridden to return this subclass's own value rather than the base field. Both hold the
         * same value.
         */
        override fun getUseDefaultHtmlTemplate(): Boolean {
            return useDefaultHtmlTemplate
        }

        override fun isFixedTitle(): Boolean {
            return isFixedTitle
        }

        override fun isOpenALinkOuter(): Boolean {
            return isOpenALinkOuter
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun getContent(): String? {
            return content
        }

        override fun getTitle(): String? {
            return title
        }

        override fun writeToParcel(
            out: Parcel,
            flags: Int,
        ) {
            // Five fields, one more than Url. createFromParcel must read them in this same order.
            out.writeString(content)
            out.writeString(title)
            out.writeInt(if (isFixedTitle) 1 else 0)
            out.writeInt(if (useDefaultHtmlTemplate) 1 else 0)
            out.writeInt(if (isOpenALinkOuter) 1 else 0)
        }

        /**
         * Must read useDefaultHtmlTemplate between isFixedTitle and isOpenALinkOuter to mirror
         * writeToParcel.
         */
        companion object CREATOR : Parcelable.Creator<HtmlText> {
            override fun createFromParcel(source: Parcel): HtmlText = HtmlText(
                content = source.readString(),
                title = source.readString(),
                isFixedTitle = source.readInt() == 1,
                useDefaultHtmlTemplate = source.readInt() == 1,
                isOpenALinkOuter = source.readInt() == 1,
            )

            override fun newArray(size: Int): Array<HtmlText?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        // Identifies loading from a URL.
        const val TYPE_URL = 0

        // Identifies loading from HTML text content.
        const val TYPE_HTML_TEXT = 1
    }

}
