/*
 * Describes one item of a news feed as Gson reads it: each @SerializedName gives the JSON key, and
 * @Parcelize makes it Parcelable so it can travel in an Intent or Bundle. Every field is nullable,
 * and the typed payloads (app banner, article, video, author, section title, poll) sit side by
 * side in one flat record.
 */
package com.sg.elrenix.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.sg.elrenix.model.poll.PollDataInfo
import com.sg.elrenix.model.poll.PollDetailInfo

import kotlinx.parcelize.Parcelize

/**
 * Every parameter has a default, so the JVM class gets a no-argument constructor, and keys missing
 * from the JSON keep "" or null; an explicit JSON null still gives null. Private fields are still
 * parsed and parceled but cannot be read from outside. pollData and pollDetail are var, so they
 * can be replaced after parsing.
 */
@Parcelize
data class NewsItemInfo(
        @SerializedName("id")
        private val id: String? = "",

        @SerializedName("size")
        val sizes: List<String>? = null,

        @SerializedName("itemType")
        private val itemType: String? = "",

        @SerializedName("page")
        private val page: String? = "",

        @SerializedName("pageType")
        val pageType: String? = "",

        @SerializedName("email")
        private val email: String? = "",

        @SerializedName("name")
        private
        val name: String? = "",

        @SerializedName("image")
        private val image: String? = "",

        @SerializedName("pollId")
        val pollId: String? = "",

        @SerializedName("pollData")
        var pollData: PollDataInfo? = null,

        @SerializedName("pollDetail")
        var pollDetail: PollDetailInfo? = null,

        @SerializedName("adUnitId")
        val adUnitId: String? = "",

        @SerializedName("customFormatAdId")
        private val customFormatAdId: String? = "",

        @SerializedName("sourceType")
        private val sourceType: String? = "",

        @SerializedName("appBannerData")
        val appBannerData: AppBannerDataInfo? = null,

        @SerializedName("articleData")
        val articleData: ArticleDataInfo? = null,

        @SerializedName("videoData")
        val videoData: VideoDataInfo? = null,

        @SerializedName("author")
        val author: NewsAuthorInfo? = null,

        @SerializedName("sectionTitleData")
        private val sectionTitleData: SectionTitleDataInfo? = null

) : Parcelable
