/*
 * Models one reply in a feedback thread, deserialized with kotlinx.serialization and passed
 * between Android components as a Parcelable. Derived members classify the sender, turn the reply
 * time into epoch milliseconds with a per-instance cache, and decide from the text and image risk
 * entries whether the reply may be shown. localId, msgStatus and the time cache are left out of
 * the parcel, so a restored copy gets their defaults and parses the time again.
 */
package com.zb.sph.zaobaochina.data.feedback

import android.os.Parcelable
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class FeedbackReplyInfo(
    //回复id
    val id: Long? = null,
    //帖子id
    val feedbackId: Long? = null,
    //发送方的角色 0-用户  1-人工
    val senderRole: Int? = null,
    //回复时间 yyyy-MM-dd HH:mm:ss
    val replyTime: String? = null,
    //消息是否已读
    val isRead: Int? = null,
    //本文风险信息实体 或 null
    val contentRiskInfo: ContentRiskInfo? = null,
    //风险图片信息
    val imageRiskInfos: List<ContentRiskInfo>? = null,

    @IgnoredOnParcel
    val localId: Long? = null,
    //消息发送当前状态
    @IgnoredOnParcel
    val msgStatus: FeedbackMsgStatus = FeedbackMsgStatus.Success
) : Parcelable {

    // 解析后的回复时间缓存
    @IgnoredOnParcel
    private var _replyTimeMillis: Long? = null

    /**
     * Any senderRole other than 1, including null, is treated as a user message; only 1 marks a
     * manager reply.
     */
    val msgType: FeedbackMsgType
        get() {
            return if (senderRole == null || senderRole != 1) {
                FeedbackMsgType.UserFeedbackMsg
            } else {
                FeedbackMsgType.ZbManagerFeedbackMsg
            }
        }

    val replyTimeMillis: Long
        get() {
            val time = replyTime
            // A null or empty replyTime yields 0 and is not cached.
            if (time.isNullOrEmpty()) {
                return 0
            } else {
                val result = _replyTimeMillis
                if (result != null) {
                    return result
                }
            }
            // The string is read as Singapore time whatever the device zone, so the same text
            // gives the same millis on every device.
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone("Asia/Singapore")
            }
            // A parse failure falls through to 0 without caching, so an unparsable string is
            // parsed again on each read.
            runCatching {
                format.parse(time)
            }.getOrNull()?.let {
                _replyTimeMillis = it.time
                return it.time
            }
            return 0
        }

    /**
     * 全部图片都禁止显示？
     */
    fun isAllImageForbiddenDisplay(): Boolean {
        if (imageRiskInfos == null || !imageRiskInfos.isNotEmpty()) {
            return false
        }
        val list: List<ContentRiskInfo?>? = imageRiskInfos
        if (list != null && list.isEmpty()) {
            return true
        }
        // Returns true only when no entry has display exactly 1; null entries and null flags count
        // as hidden.
        for (element in list.orEmpty()) {
            val display = element?.display
            if (display != null && display == 1) {
                return false
            }
        }
        return true
    }

    /**
     * 当前帖子回复被禁止展示
     */
    fun isForbiddenDisplay(): Boolean {
        //文字有风险，但没有图片，当前回复被禁止显示
        if (contentRiskInfo?.checkContent?.isNotEmpty() == true
            && imageRiskInfos.isNullOrEmpty()
        ) {
            // Text risk with no images: hidden unless the text's display flag is exactly 1.
            return contentRiskInfo?.display != 1
        }
        //文字没有风险，但有图片，且所有图片都存在风险，当前回复被禁止显示
        //文字没有风险，但有图片，且存在某一张图片没有风险，当前帖子被保留显示
        if (contentRiskInfo?.checkContent.isNullOrEmpty()
            && imageRiskInfos.isNullOrEmpty().not()
        ) {
            if (imageRiskInfos.isNullOrEmpty()) {
                return true
            }
            // One image with display 1 keeps the reply visible, e.g. displays [0, 1] give false.
            imageRiskInfos.orEmpty().forEach { item ->
                item?.display?.let {
                    if (it == 1) {
                        return false
                    }
                }
            }
            return true
        }
        //文字有风险，且全部图片都有风险，当前帖子被禁止显示
        if (contentRiskInfo?.checkContent.isNullOrEmpty().not()
            && imageRiskInfos.isNullOrEmpty().not()
        ) {
            // Text and images both present: a displayable text keeps the reply visible, otherwise
            // the image rule above decides.
            if (contentRiskInfo?.display == 1) {
                return false
            }
            if (imageRiskInfos.isNullOrEmpty()) {
                return true
            }
            imageRiskInfos.orEmpty().forEach { item ->
                item?.display?.let {
                    if (it == 1) {
                        return false
                    }
                }
            }
            return true
        }
        //文字没有风险，附件没有风险，当前帖子被保留显示
        if (contentRiskInfo?.checkContent.isNullOrEmpty()
            && imageRiskInfos.isNullOrEmpty()
        ) {
            // No text risk content and no images means the reply is shown.
            return false
        }
        return true
    }

}
