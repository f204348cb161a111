/*
 * Describes one image of a news item as parsed by Gson and chooses which of its address fields to
 * display: getImg checks them in a fixed priority and returns the first non-empty one.
 */
package com.zb.sph.zaobaochina.data.news.list

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * getImg does not consult square, which defaults to null unlike the other strings.
 */
@Parcelize
@Serializable
data class ImageInfo(
    @SerializedName("id")
    val id: Int? = 0,

    @SerializedName("caption")
    val caption: String? = "",

    @SerializedName("copyright")
    val copyright: String? = "",

    @SerializedName("credit")
    val credit: String? = "",

    @SerializedName("filename")
    private val filename: String? = "",

    @SerializedName("large")
    val large: String? = "",

    @SerializedName("medium")
    private val medium: String? = "",

    @SerializedName("square")
    var square: String? = null,

    @SerializedName("name")
    private val name: String? = "",

    @SerializedName("source")
    private val source: String? = "",

    @SerializedName("thumbnail")
    val thumbnail: String? = "",

    @SerializedName("url")
    private val url: String? = "",


    @SerializedName("fullPath")
    val fullPath: String? = "",

    @SerializedName("rotator")
    val rotator: String? = ""
) : GalleryMediaInfo() {

    /**
     * 이미지 UI처리에 따라 이미지를 선택한다.
     * (디폴트인 thumbnail이 없으면 medium, large, rotator, url, fullPath 순으로 참조)
     *
     * @param useFullPath fullPath가 있으면 우선 사용
     * @param useRotator rotator가 있으면 우선 사용
     * @return 선택된 이미지 주소, 없으면 빈 문자열
     */
    fun getImg(useFullPath: Boolean = false, useRotator: Boolean = false): String? {
        // Example: with thumbnail empty, medium "m.jpg" and rotator "r.jpg", getImg() returns
        // "m.jpg", but getImg(useRotator = true) returns "r.jpg".
        return when {
            // If both flags are true and both fields are set, fullPath wins because it is checked
            // first.
            useFullPath && !fullPath.isNullOrEmpty() -> fullPath
            useRotator && !rotator.isNullOrEmpty() -> rotator
            thumbnail.isNullOrEmpty() == false -> thumbnail
            medium.isNullOrEmpty() == false -> medium
            large.isNullOrEmpty() == false -> large
            rotator.isNullOrEmpty() == false -> rotator
            url.isNullOrEmpty() == false -> url
            // When every field is null or empty the result is an empty string, so despite the
            // nullable return type this method never yields null.
            fullPath.isNullOrEmpty() == false -> fullPath

            else -> ""
        }
    }

}
