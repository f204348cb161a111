/*
 * Models one news column (a menu tab) that can be read from JSON through Gson names or kotlinx
 * serialization and passed between Android components as a Parcelable, and derives from its raw
 * fields how the tab is drawn, which icon it shows, which child columns it lists and which
 * skeleton it loads with. The icon fields drive both displayStyle and menuImgUrl, because
 * menuImgUrl branches on displayStyle. Child columns come from subsection, are filtered by
 * isAvailable and ordered by sort, and are cached after the first read. Fields marked Transient
 * are left out of kotlinx serialization.
 */
package com.zb.sph.zaobaochina.data.news.list

import android.os.Parcelable
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import logging.AppLogger
import logging.AppLogger as Logger

@Parcelize
@Serializable
data class NewsColumnInfo(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("feed")
    val feed: String? = null,
    @SerializedName("level")
    val level: Int? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("fixed")
    val fixed: Int? = null,
    @SerializedName("hidden")
    val hidden: Int? = null,
    @SerializedName("linkType")
    val linkType: String? = null,
    @SerializedName("sort")
    var sort: Int? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("addAfterIndex")
    val addAfterIndex: Int? = null,
    @SerializedName("displayType")
    val displayType: Int? = null,
    @SerializedName("updateDate")
    val updateDate: String? = null,
    @SerializedName("iconUrl")
    val iconUrl: String? = null,
    @SerializedName("iconActiveUrl")
    val iconActiveUrl: String? = null,
    @SerializedName("iconDarkUrl")
    val iconDarkUrl: String? = null,
    @SerializedName("iconDarkActiveUrl")
    val iconDarkActiveUrl: String? = null,
    @SerializedName("isHome")
    val isHome: Int? = 0,
    @SerializedName("loadSecond")
    val loadSecond: Int? = 1,
    @SerializedName("displayModel")
    val displayModel: Int? = 0,
    @SerializedName("subsection")
    val subsection: ArrayList<NewsColumnInfo>? = null,
    @SerializedName("platform")
    val platform: String? = "Android",
    @SerializedName("targetId")
    val targetId: String? = null,
    @SerializedName("targetName")
    val targetName: String? = null,
    @SerializedName("targetUrl")
    val targetUrl: String? = null,
    @SerializedName("targetCategory")
    val targetCategory: String? = null,
    @SerializedName("screenType")
    val screenType: String? = null,

    @SerializedName("folded")
    var folded: Boolean = true, //是否折叠
    @Transient
    val menuPosition: Int = 0,

    @Transient
    val pagePosition: Int? = null,

    @Transient
    var isReplaceable: Boolean = false,
) : Parcelable {

    val displayStyle: DisplayStyle
        get() {
            // A known displayType is used only when at least one icon URL exists. For example,
            // displayType 2 with no icons gives Title.
            val style = DisplayStyle.entries.find { it.value == displayType }
            return if (style != null) {
                if (isIconsAvailable()) {
                    style
                } else {
                    DisplayStyle.Title
                }
            } else {
                // With no matching displayType, icons decide the style. For example, an icon URL
                // with a null or empty name gives Image, and with a name gives TitleImage.
                if (isIconsAvailable()) {
                    if (name.isNullOrEmpty()) {
                        DisplayStyle.Image
                    } else {
                        DisplayStyle.TitleImage
                    }
                } else {
                    DisplayStyle.Title
                }
            }
        }

    val linkInfo: LinkInfo?
        get() {
            // link holds a JSON string that is parsed again on every read. A blank string gives
            // null, and a parse failure is logged and also gives null.
            val link = link ?: return null
            var result: LinkInfo? = null
            try {
                if (link.trim().isNotEmpty()) {
                    result = GsonBuilder().serializeNulls().create()
                        .fromJson(link, object : TypeToken<LinkInfo>() {}.type)
                }
            } catch (e: Exception) {
                AppLogger.logException("GsonUtils", e)
            }
            return result
        }

    // The order is fixed: plain, active, dark, dark active. menuImgUrl relies on the first entry
    // being iconUrl.
    val allIcons: List<String?>
        get() = listOf(
            iconUrl,
            iconActiveUrl,
            iconDarkUrl,
            iconDarkActiveUrl,
        )

    // Filled on the first read of children and not cleared anywhere in this class, so later
    // changes to subsection entries or their sort are not reflected. It is skipped when parceling,
    // so an unparceled copy computes it again.
    @IgnoredOnParcel
    private var _sortedChildren: List<NewsColumnInfo>? = null
    val children: List<NewsColumnInfo>?
        get() = _sortedChildren ?: run {
            // sortedBy places entries with a null sort first and keeps the source order among
            // equal sorts.
            val sorted = subsection?.filter { it.isAvailable() }?.sortedBy { it.sort }
            // On home columns, children with fixed 0 come before those with fixed 1 or null. Any
            // other fixed value, such as 2, matches neither group and is dropped from the list.
            val newSorted = if (isHome == 1 && sorted?.isNotEmpty() == true) {
                val grouped = sorted.groupBy { it.fixed ?: 1 }
                (grouped[0] ?: emptyList()) + (grouped[1] ?: emptyList())
            } else {
                sorted
            }
            _sortedChildren = newSorted
            newSorted
        }

    val uiThemeMode: Int
        get() {
            return when (displayModel ?: 0) {
                // A null or 0 displayModel maps to -1, 1 maps to 1, and any other value maps to 2.
                0 -> -1
                1 -> 1
                else -> 2
            }
        }

    fun isAvailable(): Boolean {
        // Platform is matched case-insensitively in a comma list, so "iOS, Android" matches. A
        // null or empty platform also counts. In both cases status must be null or 1.
        return platform?.lowercase()?.split(",")?.any { it.trim() == "android" } == true && (status == null || status == 1) ||
                (platform.isNullOrEmpty() && (status == null || status == 1))
    }

    fun isIconsAvailable(): Boolean {
        return allIcons.any { !it.isNullOrEmpty() }
    }

    fun isHidden(): Boolean = hidden != null && hidden == 1

    fun menuImgUrl(dark: Boolean = false, selected: Boolean = false): String? {
        return when (displayStyle) {
            // An Image column whose only icon is iconUrl uses it for every theme and state.
            // Otherwise the icon pair for the theme is chosen, preferring the selected variant and
            // falling back to the other one, and the result may be null.
            DisplayStyle.Image if allIcons.first().isNullOrEmpty().not() && allIcons.subList(1, allIcons.size).none { it.isNullOrEmpty().not() } -> {
                allIcons.first()
            }

            else -> {
                if (dark == true) {
                    if (selected == true) {
                        iconDarkActiveUrl ?: iconDarkUrl
                    } else {
                        iconDarkUrl ?: iconDarkActiveUrl
                    }
                } else {
                    if (selected == true) {
                        iconActiveUrl ?: iconUrl
                    } else {
                        iconUrl ?: iconActiveUrl
                    }
                }
            }
        }
    }

    val onlyOnePage: Boolean
        get() {
            // A null loadSecond counts as 1, so the result is false; any value other than 1, such
            // as 0, gives true.
            return (loadSecond ?: 1) != 1 // 0为true，只有1的时候为false
        }

    val skeletonType: SkeletonType
        get() {
            // A null or unknown screenType falls back to NormalList.
            return SkeletonType.entries.find { it.value == screenType } ?: SkeletonType.NormalList
        }

    enum class DisplayStyle(
        val value: Int,
    ) {
        /**
         * Each value is compared against displayType.
         */
        Title(1),
        Image(2),
        TitleImage(3),
    }

    enum class SkeletonType(
        val value: String,
    ) {
        Home("Home"),
        Realtime("Realtime"),
        Video("Video"),
        HotRank(TAG_RANKING),
        NormalList("NormalList"),
    }

    companion object {
        const val TAG_RANKING = "HotRank"
        const val TAG_MINE = "Mine"
    }
}
