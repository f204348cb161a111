package com.zb.sph.zaobaochina.data.feedback

import com.google.gson.annotations.SerializedName

/**
 * description:反馈分页实体类
 */
data class FeedbackPaginationInfo<T>(
        //参数：pageNo
        //当前都第几页
        @SerializedName("pageNo") val pageNo: Long? = null,
        //参数：pageSize
        //每页了数量
        @SerializedName("pageSize") val pageSize: Long? = null,
        //参数：total
        //总数
        @SerializedName("total") val total: Long? = null,
        //参数：data
        //数据
        @SerializedName("data") val data: T? = null
)
