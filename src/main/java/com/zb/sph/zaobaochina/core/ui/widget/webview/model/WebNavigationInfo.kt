/*
 * Describes where a web view should navigate: a URL, an article, or a tag, plus an optional
 * custom-tabs flag and scene id.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.model

import com.google.gson.annotations.SerializedName

/**
 * sceneId has no SerializedName, so Gson maps it by its own field name.
 */
data class WebNavigationInfo(
    @SerializedName("open_url")
    val openUrl: String? = null,

    @SerializedName("open_article")
    val openArticle: String? = null,

    @SerializedName("open_tag")
    val openTag: OpenTag? = null,

    @SerializedName("open_with_customTabs")
    val openWithCustomTabs: Boolean? = null,

    val sceneId: String? = null
)
