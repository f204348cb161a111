/*
 * Defines the fixed set of share options, each with a numeric code, a pair of icon drawables and a
 * label string. The companion lists them in display order and maps a numeric code back to its
 * option, and each option can be passed through Android bundles or serialized.
 */
package com.zb.sph.zaobaochina.data.share

import android.os.Parcelable
import androidx.annotation.StringRes
import com.zb.sph.zaobaochina.R
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
sealed class ShareOptionType(
    val value: Int,
    val icons: Pair<Int, Int>,
    @StringRes val itemTextId: Int
) : Parcelable {

    /**
     * In each option's icon pair, the first drawable is the plain resource and the second is its
     * _night variant.
     */
    @Serializable
    @Parcelize
    data object Link : ShareOptionType(
        value = 1,
        icons = R.drawable.ic_share_with_url_link to R.drawable.ic_share_with_url_link_night,
        itemTextId = R.string.share_type_choose_dialog_btn_share_with_url
    )


    @Serializable
    @Parcelize
    data object LongImage : ShareOptionType(
        value = 2,
        icons = R.drawable.ic_share_with_article_screenshot to R.drawable.ic_share_with_article_screenshot_night,
        itemTextId = R.string.share_type_choose_dialog_btn_share_with_article_screenshot
    )

    @Serializable
    @Parcelize
    data object CopyLink : ShareOptionType(
        value = 3,
        icons = R.drawable.ic_share_with_copy_url to R.drawable.ic_share_with_copy_url_night,
        itemTextId = R.string.share_type_choose_dialog_btn_share_with_copy_url
    )

    @Serializable
    @Parcelize
    data object WeChatSession : ShareOptionType(
        value = 4,
        icons = R.drawable.ic_share_with_wechat_session to R.drawable.ic_share_with_wechat_session_night,
        itemTextId = R.string.share_type_choose_dialog_btn_share_wechat_session
    )

    @Serializable
    @Parcelize
    data object WeChatTimeLine : ShareOptionType(
        value = 5,
        icons = R.drawable.ic_share_with_wechat_line to R.drawable.ic_share_with_wechat_line_night,
        itemTextId = R.string.share_type_choose_dialog_btn_share_with_wechat_time_line
    )


    companion object {
        /**
         * The getter builds a new list on each access, with the WeChat options first rather than
         * in code order; an option left out here cannot be found by parseFrom.
         */
        @JvmStatic
        val entries: List<ShareOptionType>
            get() = listOf(WeChatSession, WeChatTimeLine, Link, LongImage, CopyLink)

        @JvmStatic
        fun parseFrom(value: Int?): ShareOptionType? {
            // Returns null for a null code or an unknown one: parseFrom(3) gives CopyLink, while
            // parseFrom(6) gives null.
            return entries.firstOrNull {
                value != null && it.value == value
            }
        }
    }
}
