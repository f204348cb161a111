package com.zb.sph.zaobaochina.data.web

import com.zb.sph.zaobaochina.utils.json.toJson
import android.os.Parcel
import android.os.Parcelable


import kotlinx.serialization.Serializable

/**
 * Can travel as Parcelable, java.io.Serializable or kotlinx.serialization. The Url and HtmlText
 * subclasses fix type to TYPE_URL or TYPE_HTML_TEXT.
 */
@Serializable
open class WebContentType(
    val type: Int,
    open val content: String?,
    open val title: String? = null,
    open val isFixedTitle: Boolean = false,
    open val useDefaultHtmlTemplate: Boolean = false,
    open val isOpenALinkOuter: Boolean = false
)  : Parcelable, java.io.Serializable {

    companion object {
        const val TYPE_URL = 0
        const val TYPE_HTML_TEXT = 1

        /**
         * JvmField exposes CREATOR as the static field Parcelable lookup expects. Each subclass
         * declares its own, since its parcel layout has no type.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<WebContentType> {
            override fun createFromParcel(parcel: Parcel): WebContentType {
                // Reads follow writeToParcel order: type, content, title, then the three flags as
                // 0/1 ints.
                return WebContentType(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<WebContentType?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Keys match the names the map constructors of Url and HtmlText read.
     */
    fun getMap(): Map<String, Any?> {
        return mapOf(
            "type" to type,
            "content" to content,
            "title" to title,
            "isFixedTitle" to isFixedTitle,
            "isOpenALinkOuter" to isOpenALinkOuter,
            "useDefaultHtmlTemplate" to useDefaultHtmlTemplate
        )
    }

    /**
     * True only for a Url whose content exactly equals one of these three addresses. An HtmlText
     * with the same text gives false.
     */
    val isSpecialUrl: Boolean
        get() {
            return (this is Url)
                .and(
                    arrayOf(
                        "https://www.app.example/static/Privacy-Android.html",
                        "https://www.app.example/static/terms-of-use-Android.html",
                        "https://www.app.example/static/app-ads.html"
                    ).contains(content)
                )
        }

    override fun toString(): String {
        return toJson(mapOf(
                "type" to type,
                "content" to content,
                "title" to title,
                "isFixedTitle" to isFixedTitle,
                "useDefaultHtmlTemplate" to useDefaultHtmlTemplate
            ))
    }

    /**
     * This field order must match CREATOR; adding or moving a field needs the same change there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.type)
        parcel.writeString(this.content)
        parcel.writeString(this.title)
        parcel.writeInt(if (this.isFixedTitle) 1 else 0)
        parcel.writeInt(if (this.useDefaultHtmlTemplate) 1 else 0)
        parcel.writeInt(if (this.isOpenALinkOuter) 1 else 0)
    }

    /**
     * isOpenALinkOuter is passed by name because the fourth positional base parameter is
     * useDefaultHtmlTemplate, which stays false here.
     */
    class Url(
        override val content: String?,
        override val title: String? = null,
        override val isFixedTitle: Boolean = false,
        override val isOpenALinkOuter: Boolean = false,
    ) : WebContentType(
        TYPE_URL,
        content,
        title,
        isFixedTitle,
        isOpenALinkOuter = isOpenALinkOuter,
    ) {

        /**
         * A null map or missing keys give null text and false flags. isFixedTitle is true only for
         * a Boolean true, not the string "true". isOpenALinkOuter is not read, so it stays false.
         */
        constructor(data: Map<String, Any?>?) : this(
            content = data?.get("content")?.toString(),
            title = data?.get("title")?.toString(),
            isFixedTitle = (data?.get("isFixedTitle") as? Boolean) == true,
        )

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Layout has neither type nor useDefaultHtmlTemplate and must match this class's CREATOR
         * field by field.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(this.content)
            parcel.writeString(this.title)
            parcel.writeInt(if (this.isFixedTitle) 1 else 0)
            parcel.writeInt(if (this.isOpenALinkOuter) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Url> {
                override fun createFromParcel(parcel: Parcel): Url {
                    return Url(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                    )
                }

                override fun newArray(size: Int): Array<Url?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class HtmlText(
        override val content: String?,
        override val title: String? = null,
        override val isFixedTitle: Boolean = false,
        override val useDefaultHtmlTemplate: Boolean = false,
        override val isOpenALinkOuter: Boolean = false,
    ) : WebContentType(
        TYPE_HTML_TEXT,
        content,
        title,
        isFixedTitle,
        useDefaultHtmlTemplate,
        isOpenALinkOuter,
    ) {

        /**
         * Also reads useDefaultHtmlTemplate; a missing or non-Boolean value counts as false.
         */
        constructor(data: Map<String, Any?>?) : this(
            content = data?.get("content")?.toString(),
            title = data?.get("title")?.toString(),
            isFixedTitle = (data?.get("isFixedTitle") as? Boolean) == true,
            useDefaultHtmlTemplate = (data?.get("useDefaultHtmlTemplate") as? Boolean) ?: false
        )

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Five fields without type, in the order createFromParcel reads them.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(this.content)
            parcel.writeString(this.title)
            parcel.writeInt(if (this.isFixedTitle) 1 else 0)
            parcel.writeInt(if (this.useDefaultHtmlTemplate) 1 else 0)
            parcel.writeInt(if (this.isOpenALinkOuter) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<HtmlText> {
                override fun createFromParcel(parcel: Parcel): HtmlText {
                    return HtmlText(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                    )
                }

                override fun newArray(size: Int): Array<HtmlText?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
