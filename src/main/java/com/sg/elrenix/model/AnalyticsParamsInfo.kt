/*
 * Holds sixteen nullable strings describing an article click, such as keyword, chapters, page and
 * screen names, position, click label, category and action, article id and author, url and content
 * type. Gson fills each field from its @SerializedName key. The Parcel form writes the sixteen
 * strings in declaration order. AnalyticsParamsInfoCreator reads them back by position into the
 * constructor, so the order of fields, writes and reads must stay the same. equals and hashCode
 * use all sixteen values, so two instances from the same JSON compare equal.
 */
package com.sg.elrenix.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 点击文章数据埋点
 */
     class AnalyticsParamsInfo(
         @SerializedName("keyword")
         val keyword: String? = null,

         @SerializedName("chapter1")
         val chapter1: String? = null,

         @SerializedName("chapter2")
         val chapter2: String? = null,

         @SerializedName("chapter3")
         val chapter3: String? = null,

         @SerializedName("pageName")
         val pageName: String? = null,

         @SerializedName("screenName")
         val screenName: String? = null,

         @SerializedName("position")
         val position: String? = null,

         @SerializedName("from")
         val from: String? = null,

         @SerializedName("level2SiteName")
         val level2SiteName: String? = null,

         @SerializedName("clickLabel")
         val clickLabel: String? = null,

         @SerializedName("clickCategory")
         val clickCategory: String? = null,

         @SerializedName("clickAction")
         val clickAction: String? = null,

         @SerializedName("articleId")
         private val articleId: String? = null,

         @SerializedName("articleAuthorName")
         val articleAuthorName: String? = null,

         @SerializedName("url")
         val url: String? = null,

         @SerializedName("contentType")
         val contentType: String? = null
    ): Parcelable {

    /**
     * articleId is private but still appears here, so logged output shows every field.
     */
    override fun toString(): String {
        return "AnalyticsParamsInfo(keyword=$keyword, chapter1=$chapter1, chapter2=$chapter2, chapter3=$chapter3, pageName=$pageName, screenName=$screenName, position=$position, from=$from, level2SiteName=$level2SiteName, clickLabel=$clickLabel, clickCategory=$clickCategory, clickAction=$clickAction, articleId=$articleId, articleAuthorName=$articleAuthorName, url=$url, contentType=$contentType)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Checks fields in declaration order and returns false at the first mismatch. articleId can be
     * read from o because private access is per class, not per instance.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is AnalyticsParamsInfo) {
            return false
        }
        return if (keyword != o.keyword) {
            false
        } else if (chapter1 != o.chapter1) {
            false
        } else if (chapter2 != o.chapter2) {
            false
        } else if (chapter3 != o.chapter3) {
            false
        } else if (pageName != o.pageName) {
            false
        } else if (screenName != o.screenName) {
            false
        } else if (position != o.position) {
            false
        } else if (from != o.from) {
            false
        } else if (level2SiteName != o.level2SiteName) {
            false
        } else if (clickLabel != o.clickLabel) {
            false
        } else if (clickCategory != o.clickCategory) {
            false
        } else if (clickAction != o.clickAction) {
            false
        } else if (articleId != o.articleId) {
            false
        } else if (articleAuthorName != o.articleAuthorName) {
            false
        } else if (url != o.url) {
            false
        } else {
            contentType == o.contentType
        }
    }

    override fun hashCode(): Int {
        // Follows the same field order as equals, starting from the keyword hash and folding in
        // each later field with a factor of 31. Null fields add 0, so two instances with all
        // fields null both hash to 0.
        var res = (keyword?.hashCode()) ?: 0
        res = 31 * res + ((chapter1?.hashCode()) ?: 0)
        res = 31 * res + ((chapter2?.hashCode()) ?: 0)
        res = 31 * res + ((chapter3?.hashCode()) ?: 0)
        res = 31 * res + ((pageName?.hashCode()) ?: 0)
        res = 31 * res + ((screenName?.hashCode()) ?: 0)
        res = 31 * res + ((position?.hashCode()) ?: 0)
        res = 31 * res + ((from?.hashCode()) ?: 0)
        res = 31 * res + ((level2SiteName?.hashCode()) ?: 0)
        res = 31 * res + ((clickLabel?.hashCode()) ?: 0)
        res = 31 * res + ((clickCategory?.hashCode()) ?: 0)
        res = 31 * res + ((clickAction?.hashCode()) ?: 0)
        res = 31 * res + ((articleId?.hashCode()) ?: 0)
        res = 31 * res + ((articleAuthorName?.hashCode()) ?: 0)
        res = 31 * res + ((url?.hashCode()) ?: 0)
        res = 31 * res + ((contentType?.hashCode()) ?: 0)
        return res
    }

    /**
     * Each field is exactly one string entry, and null is encoded by writeString itself, so no
     * markers or counts are needed.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(keyword)
        dest.writeString(chapter1)
        dest.writeString(chapter2)
        dest.writeString(chapter3)
        dest.writeString(pageName)
        dest.writeString(screenName)
        dest.writeString(position)
        dest.writeString(from)
        dest.writeString(level2SiteName)
        dest.writeString(clickLabel)
        dest.writeString(clickCategory)
        dest.writeString(clickAction)
        // articleId is the thirteenth entry and lands in the thirteenth constructor parameter on
        // read.
        dest.writeString(articleId)
        dest.writeString(articleAuthorName)
        dest.writeString(url)
        dest.writeString(contentType)
    }

    class AnalyticsParamsInfoCreator :
        Parcelable.Creator<AnalyticsParamsInfo> {
        /**
         * 用来创建自定义的Parcelable的对象的,需要实现2个方法，一个是createFromParcel(Parcel source)，在这里我们需要写读取数据代码，
         * 我们的作用是创建我们这个类的对象并返回，而创建之前就先把数据读取到该对象，并且该对象的类需要一个公开的构造方法能够接受这些数据，至于另外一个方法，newArray(int size)是供外部类反序列化本类数组使用的
         * 不需要更改
         */
        override fun createFromParcel(`in`: Parcel): AnalyticsParamsInfo {
            // The sixteen reads map to constructor parameters by position only. Dropping or adding
            // one read shifts every later value. For example, with the seventh read removed, the
            // from value would land in position and the last parameter would read past this
            // object's data.
            return AnalyticsParamsInfo(
                `in`.readString(), `in`.readString(), `in`.readString(),
                `in`.readString(), `in`.readString(), `in`.readString(),
                `in`.readString(), `in`.readString(), `in`.readString(),
                `in`.readString(), `in`.readString(), `in`.readString(),
                `in`.readString(), `in`.readString(), `in`.readString(),
                `in`.readString()
            )
        }


        /**
         * Used when a Parcel reads an array of these objects; the slots start as null and are
         * filled by the caller.
         */
        override fun newArray(size: Int): Array<AnalyticsParamsInfo?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Other types, such as AnalyticsLoading and ArticleInfo, call this creator directly to
         * read an inline copy.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AnalyticsParamsInfo> = AnalyticsParamsInfoCreator()
    }
}
