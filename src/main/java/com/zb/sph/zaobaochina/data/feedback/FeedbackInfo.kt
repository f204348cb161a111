package com.zb.sph.zaobaochina.data.feedback

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * app反馈工单信息
 */
@Serializable
@Parcelize
data class FeedbackInfo(
    /**
     * 反馈记录ID
     */
    @SerializedName("appFeedbackId")
    val appFeedbackId: String? = null,

    /**
     * 设备唯一标识
     */
    @SerializedName("deviceId")
    val deviceId: String? = null,

    /**
     * 产品项目ID
     */
    @SerializedName("projectId")
    val projectId: String? = null,

    /**
     * 用户ID
     */
    @SerializedName("userId")
    val userId: String? = null,

    /**
     * 产品项目名称
     */
    @SerializedName("projectName")
    val projectName: String? = null,

    /**
     * 产品项目类型
     */
    @SerializedName("projectType")
    val projectType: String? = null,

    /**
     * 版本号
     */
    @SerializedName("versionNum")
    val versionNum: String? = null,

    /**
     * 操作系统版本
     */
    @SerializedName("osVersion")
    val osVersion: String? = null,

    /**
     * 网络方式
     */
    @SerializedName("appNetwork")
    val appNetwork: String? = null,

    /**
     * 反馈类型
     */
    @SerializedName("feedbackType")
    val feedbackType: String? = null,

    /**
     * 反馈信息
     */
    @SerializedName("feedbackInfo")
    val feedbackInfo: String? = null,

    /**
     * 联系方式
     */
    @SerializedName("contactInfo")
    val contactInfo: String? = null,

    /**
     * 截图OSS访问URL
     */
    @SerializedName("screenshots")
    val screenshots: List<String>? = null,

    /**
     * 反馈时间
     */
    @SerializedName("feedbackTime")
    val feedbackTime: String? = null,

    /**
     * 处理状态
     */
    @SerializedName("status")
    val status: Int? = null,

    /**
     * 风控状态
     */
    @SerializedName("riskFlag")
    val riskFlag: Int? = null,

    /**
     * 是否有未读消息 true：未读 false：已读
     */
    @SerializedName("hasUnReadMsg")
    val hasUnReadMsg: Boolean? = null,

    /**
     * 操作系统platform
     */
    @SerializedName("platform")
    val platform: String? = null,

    /**
     * 反馈内容风控信息
     */
    @SerializedName("contentRiskInfo")
    val contentRiskInfo: ContentRiskInfo? = null,

    /**
     * 反馈图片风控信息
     */
    @SerializedName("imagesRiskInfo")
    val imagesRiskInfo: List<ContentRiskInfo>? = null,

    /**
     * true拉黑 false未拉黑
     */
    @SerializedName("isBlock")
    val isBlock: Boolean? = false,

    /**
     * 最新一条回复记录
     */
    @SerializedName("lastReply")
    val lastReply: FeedbackReplyInfo? = null
) : Parcelable
