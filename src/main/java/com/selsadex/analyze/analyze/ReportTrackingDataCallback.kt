/*
 * Handles the result of a tracking upload request. It deletes the uploaded local log records when
 * the upload counts as delivered, then formats the request as JSON for a log text.
 */
package com.selsadex.analyze.analyze

import com.selsadex.analyze.data.database.table.TrackingLogInfo
import com.selsadex.analyze.data.tracking.TrackingReqDataInfo

import i7.ApiResult
import i7.SuccessResult

import k8.TrackingJsonFormatter

import l8.AnalyticsLogger

internal class ReportTrackingDataCallback(
    private val data: MutableList<TrackingLogInfo>,
    private val trackingData: TrackingReqDataInfo,
) : (ApiResult<*>) -> Unit {

    override fun invoke(result: ApiResult<*>) {
        // A success, or a code that parses to 204 or 404, removes exactly the records passed in.
        // Any other code, including a null or non-numeric one, leaves them in the local table.
        if (result is SuccessResult) {
            AnalyzeManager.trackingLogQuery.delete(data)
        } else
            // 204、404 也视为已上报，删除本地记录
            if (listOf(204, 404).contains(
                    result.getCode()?.toIntOrNull()
                )
            ) {
                AnalyzeManager.trackingLogQuery.delete(data)
            }

        val errorMessage: String? = TrackingJsonFormatter.toJson(trackingData)

        val log = "上报内容：\n$errorMessage\n上报结果：${result.getCode()}+${result.getMessage()}"
        AnalyticsLogger.withPrefix(prefix = "埋点上报")
    }

}
