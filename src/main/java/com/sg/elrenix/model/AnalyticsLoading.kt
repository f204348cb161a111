/*
 * Holds the loading-time tracking values: a nullable skeleton flag, template and section names,
 * optional nested AnalyticsParamsInfo, and previous/next flags. Gson maps the fields by their
 * @SerializedName keys. writeToParcel and AnalyticsLoadingCreator.createFromParcel must walk the
 * fields in the same order, so a change to one needs the same change to the other.
 */
package com.sg.elrenix.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 加载文章 数据埋点
 */
class AnalyticsLoading(
    @SerializedName("skeleton")
    private val skeleton: Boolean? = true,

    @SerializedName("templateName")
    private val templateName: String? = null,

    @SerializedName("sectionName")
    private val sectionName: String? = null,

    @SerializedName("analyticsParams")
    private val analyticsParams: AnalyticsParamsInfo? = null,

    @SerializedName("hasPreArticle")
    private val hasPreArticle: Boolean = false,

    @SerializedName("hasNextArticle")
    private val hasNextArticle: Boolean = false
) : Parcelable {

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is AnalyticsLoading) {
            return false
        }
        // Compares all six fields; analyticsParams goes through AnalyticsParamsInfo.equals, which
        // compares its sixteen values.
        return if (skeleton != o.skeleton) {
            false
        } else if (templateName != o.templateName) {
            false
        } else if (sectionName != o.sectionName) {
            false
        } else if (analyticsParams != o.analyticsParams) {
            false
        } else if (hasPreArticle != o.hasPreArticle) {
            false
        } else hasNextArticle == o.hasNextArticle
    }

    override fun hashCode(): Int {
        // Null fields add 0. The two trailing booleans add 1 or 0 rather than Boolean.hashCode, so
        // they affect the hash only in the low bits.
        var res = if (skeleton != null) skeleton.hashCode() else 0
        res = 31 * res + ((templateName?.hashCode()) ?: 0)
        res = 31 * res + ((sectionName?.hashCode()) ?: 0)
        res = 31 * res + ((analyticsParams?.hashCode()) ?: 0)
        res = 31 * res + (if (hasPreArticle) 1 else 0)
        res = 31 * res + (if (hasNextArticle) 1 else 0)
        return res
    }

    override fun toString(): String {
        return "AnalyticsLoading(skeleton=$skeleton, templateName=$templateName, sectionName=$sectionName, analyticsParams=$analyticsParams, hasPreArticle=$hasPreArticle, hasNextArticle=$hasNextArticle)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A nullable Boolean needs a presence marker: true writes 1,1, false writes 1,0 and null
        // writes only 0.
        if (skeleton == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (skeleton) 1 else 0)
        }
        // writeString encodes null itself, so the string fields need no marker.
        dest.writeString(templateName)
        dest.writeString(sectionName)
        // The nested object is written inline, not with writeParcelable, so the reader must call
        // AnalyticsParamsInfo.CREATOR directly after the 1 marker.
        if (analyticsParams == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            analyticsParams.writeToParcel(dest, flags)
        }
        dest.writeInt(if (hasPreArticle) 1 else 0)
        dest.writeInt(if (hasNextArticle) 1 else 0)
    }

    class AnalyticsLoadingCreator :
        Parcelable.Creator<AnalyticsLoading> {
        /**
         * 用来创建自定义的Parcelable的对象的,需要实现2个方法，一个是createFromParcel(Parcel source)，在这里我们需要写读取数据代码，
         * 我们的作用是创建我们这个类的对象并返回，而创建之前就先把数据读取到该对象，并且该对象的类需要一个公开的构造方法能够接受这些数据，至于另外一个方法，newArray(int size)是供外部类反序列化本类数组使用的
         * 不需要更改
         */
        override fun createFromParcel(`in`: Parcel): AnalyticsLoading {
            // Kotlin evaluates these arguments left to right, so the reads run in the same order
            // as the writes: marker, optional flag, two strings, marker, optional params, then two
            // flags.
            return AnalyticsLoading(
                if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                `in`.readString(),
                `in`.readString(),
                if (`in`.readInt() != 0) AnalyticsParamsInfo.CREATOR.createFromParcel(`in`) else null,
                `in`.readInt() != 0,
                `in`.readInt() != 0
            )
        }


        override fun newArray(size: Int): Array<AnalyticsLoading?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnalyticsLoading> = AnalyticsLoadingCreator()
    }
}
