/*
 * Holds app-wide settings that Gson maps from config JSON keys: ad prefix and unit IDs, link
 * whitelist domains, ICP registration details, and share, download and video proxy hosts.
 * @Parcelize generates Parcelable code for every primary-constructor property, private ones
 * included, so the whole object can travel in Intents and Bundles. Every field defaults to null,
 * so a key missing from the JSON leaves its field null.
 */
package com.sg.selsadex.api.resp.app

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.zb.sph.zaobaochina.utils.json.toJson
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppGlobalConfigInfo (
    @SerializedName("vvvvv")
    private val vvvvv: String? = null,
    /**
     * 【APP】广告位编码前缀
     */
    @SerializedName("app_platform_ads_prefix")
    val appPlatformAdsPrefix: String? = null,
    /**
     * 外链白名单 域名
     */
    @SerializedName("allowed_link_sources")
    private val allowedLinkSources: String? = null,
    /**
     * 支持广告的域名地址
     */
    @SerializedName("advertisement")
    private val advertisement: String? = null,
    /**
     * 搜索页
     */
    @SerializedName("search_ads")
    private var newsSearchAdUnitIds: List<String>? = null,
    @SerializedName("hotnews_ads")
    var hotNewsAdUnitId: String? = null,
    /**
     * 外链c浏览器 白名单 域名
     */
    @SerializedName("white_list_for_launching_chooser")
    val whiteListForLaunchChooser: String? = null,

    /**
     * ICP备案编号
     */
    @SerializedName("icp_serial_number")
    val icpNumber: String? = null,

    /**
     * ICP备案查询的Url路径
     */
    @SerializedName("icp_miit_url")
    val icpUrl: String? = null,

    /**
     * 文转语Share的Host地址
     */
    @SerializedName("tts_share_url")
    val ttsShareHostUrl: String? = null,
    /**
     * APP下载页H5地址
     */
    @SerializedName("app_download_url")
    val appDownloadUrl: String? = null,

    /**
     * 视频 中转域名
     */
    @SerializedName("bc_video_proxy")
    val bcVideoProxy: String? = null
) : Parcelable  {

    /**
     * Builds the JSON from a copy whose allowedLinkSources and advertisement have newlines
     * removed, so the stored values are not changed. The lines are joined with nothing between
     * them, so "a.com\nb.com" becomes "a.comb.com". A null field stays null because of the safe
     * call.
     */
    override fun toString(): String {
        return toJson(
            copy(
                allowedLinkSources = allowedLinkSources?.replace("\n", ""),
                advertisement = advertisement?.replace("\n", "")
            )
        )
    }

}
