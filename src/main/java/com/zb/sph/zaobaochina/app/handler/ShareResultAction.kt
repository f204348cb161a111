package com.zb.sph.zaobaochina.app.handler

import app.device.AnalyticsParams
import com.zb.sph.zaobaochina.data.share.ShareContentType
import com.zb.sph.zaobaochina.data.share.SystemShareInfo

/**
 * Fills the share record of an image a web page shared through the system sheet, like
 * [ShareClickRecorder] does for text: code 0 means the sheet was launched.
 */
internal class ShareResultAction(
    private val shareInfo: SystemShareInfo,
    private val handler: NativeCallHandler,
    private val code: Int,
) : (AnalyticsParams) -> Unit {

    override fun invoke(record: AnalyticsParams) {
        record.put("platform", "system")
        record.put("document_id", shareInfo.article?.documentId)
        record.put("screen_name", handler.pageStatisticsCreator.getCachedScreenName(true))
        record.put("status", if (code == 0) "success" else "failed")
        record.put("content_type", ShareContentType.Image.value)
    }
}
