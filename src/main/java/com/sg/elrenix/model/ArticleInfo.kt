/*
 * Holds an article id, a mutable list of ArticleListInfo entries, click parameters and a MetaInfo
 * carrying two string-keyed maps named abtest and recommend. Gson fills them by their
 * @SerializedName keys. writeToParcel writes the id, then the list as a count followed by each
 * entry, then the params and meta inline. ArticleInfoCreator reads the same sequence back, passing
 * each nested part to that type's CREATOR.
 */
package com.sg.elrenix.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.LinkedHashMap

/**
 * Article
 */
class ArticleInfo(
    @SerializedName("articleId")
    val articleId: String? = null,

    @SerializedName("articleList")
    var articleList: ArrayList<ArticleListInfo> = ArrayList(),

    @SerializedName("analyticsParams")
    private val analyticsParams: AnalyticsParamsInfo = AnalyticsParamsInfo(),

    @SerializedName("meta")
    private val meta: MetaInfo = MetaInfo()
) : Parcelable {

    /**
     * ArrayList equality needs the same size and equal elements in the same order, so a reordered
     * articleList is not equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is ArticleInfo) {
            return false
        }
        return if (articleId != o.articleId) {
            false
        } else if (articleList != o.articleList) {
            false
        } else if (analyticsParams != o.analyticsParams) {
            false
        } else meta == o.meta
    }

    override fun hashCode(): Int {
        var res = (articleId?.hashCode() ?: 0)
        // The list hash depends on element order as well, which keeps it consistent with equals.
        res = 31 * res + articleList.hashCode()
        res = 31 * res + analyticsParams.hashCode()
        res = 31 * res + meta.hashCode()
        return res
    }

    override fun toString(): String {
        return "ArticleInfo(articleId=$articleId, articleList=$articleList, analyticsParams=$analyticsParams, meta=$meta)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(articleId)
        // The count goes first so the reader knows how many entries follow. An empty list writes
        // only 0.
        dest.writeInt(articleList.size)
        for (v in articleList) {
            v.writeToParcel(dest, flags)
        }
        // Both fields are non-null, so no presence marker is written and the reader always reads
        // both.
        analyticsParams.writeToParcel(dest, flags)
        meta.writeToParcel(dest, flags)
    }


    /**
     * abtest
     */
    class MetaInfo(
        @SerializedName("abtest")
        val abtest: Map<String, Any> = mapOf(),

        /**
         * 推荐
         */
        @SerializedName("recommend")
        val recommend: Map<String, Any> = mapOf()
    ) : Parcelable {
        override fun toString(): String {
            return "MetaInfo(abtest=$abtest, recommend=$recommend)"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(o: Any?): Boolean {
            if (this === o) {
                return true
            }
            if (o !is MetaInfo) {
                return false
            }
            return if (abtest != o.abtest) {
                false
            } else recommend == o.recommend
        }

        override fun hashCode(): Int {
            var res = abtest.hashCode()
            res = 31 * res + recommend.hashCode()
            return res
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Each map is written as a size followed by key and value pairs. writeValue tags every
            // value with its type so readValue can rebuild it. It throws for types a Parcel cannot
            // handle.
            dest.writeInt(abtest.size)
            for ((key, value) in abtest) {
                with(dest) {
                    writeString(key)
                    writeValue(value)
                }
            }
            // recommend must follow abtest because the reader has no key to tell the two maps
            // apart, only their order.
            dest.writeInt(recommend.size)
            for ((key, value) in recommend) {
                with(dest) {
                    writeString(key)
                    writeValue(value)
                }
            }
        }

        class ArticleMetaInfoCreator :
            Parcelable.Creator<MetaInfo> {
            /**
             * 用来创建自定义的Parcelable的对象的,需要实现2个方法，一个是createFromParcel(Parcel source)，在这里我们需要写读取数据代码，
             * 我们的作用是创建我们这个类的对象并返回，而创建之前就先把数据读取到该对象，并且该对象的类需要一个公开的构造方法能够接受这些数据，至于另外一个方法，newArray(int size)是供外部类反序列化本类数组使用的
             * 不需要更改
             */
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(`in`: Parcel): MetaInfo {
                // LinkedHashMap keeps insertion order, so entries come back in the order they were
                // written. The written size is used as the initial capacity.
                val abtestSize: Int = `in`.readInt()
                val abtest: MutableMap<String?, Any?> = LinkedHashMap(abtestSize)
                run {
                    var i = 0
                    while (i < abtestSize) {
                        // Values are read with MetaInfo's class loader, which readValue uses to
                        // resolve any Parcelable value classes.
                        abtest[`in`.readString()] =
                            `in`.readValue(MetaInfo::class.java.classLoader)
                        i++
                    }
                }
                val recommendSize: Int = `in`.readInt()
                val recommend: MutableMap<String?, Any?> = LinkedHashMap(recommendSize)
                // Same layout as the abtest loop: read the count, then that many key and value
                // pairs.
                for (i in 0 until recommendSize) {
                    recommend[`in`.readString()] =
                        `in`.readValue(MetaInfo::class.java.classLoader)
                }
                // The cast is unchecked, so the maps hold whatever readString and readValue
                // returned.
                return MetaInfo(abtest as Map<String, Any>, recommend as Map<String, Any>)
            }


            override fun newArray(size: Int): Array<MetaInfo?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MetaInfo> = ArticleMetaInfoCreator()
        }
    }

    class ArticleInfoCreator :
        Parcelable.Creator<ArticleInfo> {
        /**
         * 用来创建自定义的Parcelable的对象的,需要实现2个方法，一个是createFromParcel(Parcel source)，在这里我们需要写读取数据代码，
         * 我们的作用是创建我们这个类的对象并返回，而创建之前就先把数据读取到该对象，并且该对象的类需要一个公开的构造方法能够接受这些数据，至于另外一个方法，newArray(int size)是供外部类反序列化本类数组使用的
         * 不需要更改
         */
        override fun createFromParcel(`in`: Parcel): ArticleInfo {
            // The list is read as a count n, then n calls to ArticleListInfo.CREATOR. With n = 2,
            // two entries are read before the params. All reads finish before addAll, and only
            // then are params and meta read.
            return ArticleInfo(
                `in`.readString(),
                ArrayList<ArticleListInfo>().apply {
                    List(`in`.readInt()) {
                        ArticleListInfo.CREATOR.createFromParcel(`in`)
                    }.also {
                        addAll(it)
                    }
                },
                AnalyticsParamsInfo.CREATOR.createFromParcel(`in`),
                MetaInfo.CREATOR.createFromParcel(`in`)
            )
        }

        /**
         * Used when a Parcel reads an array of ArticleInfo; every slot starts as null.
         */
        override fun newArray(size: Int): Array<ArticleInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArticleInfo> = ArticleInfoCreator()
    }
}
