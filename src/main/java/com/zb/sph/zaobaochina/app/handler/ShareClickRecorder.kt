/*
 * Fills a share-tracking record as a function object that receives the record. The channel number
 * picks the platform and content type: 0 is a system share typed as an article, 1 is a WeChat
 * session, and any other value is a WeChat timeline. Every branch also sets the same source, the
 * article's document id, the cached screen name and a "success" status.
 */
package com.zb.sph.zaobaochina.app.handler

import com.zb.sph.zaobaochina.data.share.NativeShareOptionType
import com.zb.sph.zaobaochina.data.share.ShareContentType
import com.zb.sph.zaobaochina.data.share.SystemShareInfo
import trackinfo.ShareTrackInfo

class ShareClickRecorder(
  private val source: String,
  private val shareInfo: SystemShareInfo,
  private val statsProvider: NativeCallHandler,
  private val channel: Int) : (ShareTrackInfo) -> Unit {

  override fun invoke(shareData: ShareTrackInfo) {
    // For example, channel 2 or -1 both fall to the timeline branch.
    when (channel) {
      0 -> { // 系统分享
        shareData.setPlatform("system")
        shareData.setSource(source)
        // The document id is null when the share info has no article.
        shareData.setDocumentId(shareInfo.article?.documentId)
        shareData.setScreenName(statsProvider.pageStatisticsCreator.getCachedScreenName(true))
        shareData.setStatus("success")
        shareData.setContentType(ShareContentType.Article.value)
      }

      1 -> { //微信好友
        shareData.setPlatform("wechat")
        shareData.setSource(source)
        shareData.setDocumentId(shareInfo.article?.documentId)
        shareData.setScreenName(statsProvider.pageStatisticsCreator.getCachedScreenName(true))
        shareData.setStatus("success")
        // The content type comes from the share option's value, not from the article content type
        // used in the system branch.
        shareData.setContentType(NativeShareOptionType.WXSession.value)
      }

      else -> { // 微信朋友圈
        shareData.setPlatform("wechat")
        shareData.setSource(source)
        shareData.setDocumentId(shareInfo.article?.documentId)
        shareData.setScreenName(statsProvider.pageStatisticsCreator.getCachedScreenName(true))
        shareData.setStatus("success")
        shareData.setContentType(NativeShareOptionType.WXTimeLine.value)
      }
    }
  }
}
