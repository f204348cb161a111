/*
 * Shares one article, described by dialogArgs, through the system share sheet, a WeChat chat, the
 * WeChat timeline or the clipboard, or opens a screenshot-share dialog, and logs each choice. Each
 * share method builds its text or link, hands it off, then records an event on analyzeTracker and
 * statisticsTracker; the screenshot path records only the second. State shared with the UI is
 * isShowScreenshotDialog, a Compose state the caller observes, and showSnackBarMessage, which
 * defaults to a no-op, so the caller must assign it before copy or screenshot messages appear. The
 * dialog is closed through dismissDialogHandle only after the WeChat and copy actions.
 */
package com.zb.sph.zaobaochina.ui.page.share

import app.analytics5.AnalyticsTracker
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.mutableStateOf
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ShareType
import com.zb.sph.zaobaochina.core.receiver.ShareArticleReceiver
import com.zb.sph.zaobaochina.core.ui.activity.BaseActivity
import com.zb.sph.zaobaochina.data.share.ShareContentType
import com.zb.sph.zaobaochina.utils.wechat.WeChatUtil
import app.analytics3.AnalyticsLocator
import app.analytics2.AnalyticsTrackerLocator
import logging.AppLogger
import app.util.ShareUtils
import trackinfo.recordShareClick

/**
 * 分享类型选择对话框帮助类
 * 统一管理复杂的业务逻辑，包括分享和追踪
 */
class ShareTypeChooseDialogHelper(
    private val context: Context,
    private val dialogArgs: ShareTypeChooseDialogArgs,
    private val weChatUtil: WeChatUtil,
    private val dismissDialogHandle: () -> Unit
) {
    /**
     * Lazily resolved on first use and read only for the cached screen name attached to each
     * analyzeTracker event.
     */
    private val pageStatisticsCreator by lazy { AnalyticsLocator.fromContext(context) }

    /**
     * Receives the detailed share-click records built with recordShareClick; created on first use.
     */
    private val analyzeTracker by lazy { AnalyticsTracker(context) }

    /**
     * Receives the per-channel share events keyed by a ShareType value; created on first use.
     */
    private val statisticsTracker by lazy { AnalyticsTrackerLocator.getStatisticsTracker(context) }

    /**
     * 截屏分享对话框显示状态
     */
    val isShowScreenshotDialog = mutableStateOf(false)

    /**
     * 显示消息的Handle
     */
    var showSnackBarMessage: ((message: String) -> Unit) = {}

    /**
     * 系统分享
     * 调用系统分享，分享文章标题、链接和新闻媒体类型
     */
    fun shareArticleBySystem(shareLauncher: ActivityResultLauncher<Intent>) {
        // The callback intent carries the raw title and media type, not the link, and is passed to
        // ShareUtils.shareTextWithResult with the launcher.
        val pendingIntent = ShareArticleReceiver.createShareArticlePendingIntent(
            context,
            dialogArgs.shareTitle,
            dialogArgs.newsMediaType
        )
        // The share-sheet title is the app name; the article title goes into the body text
        // instead.
        val shareTitle = context.getString(R.string.app_name)
        // A null article URL becomes an empty string, so the template still formats, with an empty
        // link after the title.
        val newsLink = dialogArgs.shareArticleUrl?.let { ShareUtils.addShareUtmParams(it) } ?: ""
        val shareText =
            context.getString(
                R.string.share_type_choose_dialog_share_content_template,
                dialogArgs.shareTitle ?: "",
                newsLink
            )
        // Nothing here dismisses the dialog; any result is delivered through the caller's
        // shareLauncher.
        ShareUtils.shareTextWithResult(
            callback = pendingIntent,
            resultLauncher = shareLauncher,
            title = shareTitle,
            text = shareText
        )

        // Recorded right after the sheet is launched, so the result is "success" whatever the user
        // then picks or cancels.
        analyzeTracker.recordShareClick {
            setScreenName(pageStatisticsCreator.getCachedScreenName(true))
            setArticleId(dialogArgs.articleId)
            // Unlike the shared text, this copy formats the raw article URL rather than the link
            // returned by addShareUtmParams.
            put(
                "share_content",
                context.getString(
                    R.string.share_type_choose_dialog_share_content_template,
                    dialogArgs.shareTitle ?: "",
                    dialogArgs.shareArticleUrl ?: "",
                )
            )
            setArticleUrl(dialogArgs.shareArticleUrl)
            setResult("success")
            setShareContentType(ShareContentType.Article.value)
            setDocumentId(dialogArgs.articleId)
        }
        // The share type is the event's label.
        statisticsTracker.trackShareArticleClick(ShareType.ShareLink.value) {
            it.setNewsMediaType(dialogArgs.newsMediaType)
        }
    }

    /**
     * 分享到微信对话
     * 直接使用WeChatUtil分享到微信对话，分享文章标题、描述、图片和链接
     */
    fun shareToWechatSession() {
        // A null title is sent as an empty string; description and image URL are passed through
        // unchanged.
        val title = dialogArgs.shareTitle ?: ""
        val description = dialogArgs.shareDescription
        val imageUrl = dialogArgs.shareImgUrl
        val articleUrl = dialogArgs.shareArticleUrl?.let { ShareUtils.addShareUtmParams(it) } ?: ""
        // WXSceneSession targets a single chat; the timeline method differs only in this scene and
        // in its tracking values.
        weChatUtil.shareToWeChat(
            scene = SendMessageToWX.Req.WXSceneSession,
            title = title,
            description = description,
            imgUrl = imageUrl,
            webpageUrl = articleUrl
        )

        // Logged as "success" as soon as the request is handed to weChatUtil, with platform set to
        // "wechat".
        analyzeTracker.recordShareClick {
            setScreenName(pageStatisticsCreator.getCachedScreenName(true))
            setArticleId(dialogArgs.articleId)
            put(
                "share_content",
                context.getString(
                    R.string.share_type_choose_dialog_share_content_template,
                    dialogArgs.shareTitle ?: "",
                    dialogArgs.shareArticleUrl ?: ""
                )
            )
            setArticleUrl(dialogArgs.shareArticleUrl)
            setResult("success")
            setShareContentType(ShareContentType.WechatSession.value)
            setDocumentId(dialogArgs.articleId)
            setPlatform("wechat")
        }
        statisticsTracker.trackShareArticleClick(ShareType.WechatSession.value) {
            it.setNewsMediaType(dialogArgs.newsMediaType)
        }
        // The dialog closes only after both events are recorded.
        dismissDialogHandle()
    }

    /**
     * 分享到微信朋友圈
     * 直接使用WeChatUtil分享到微信朋友圈，分享文章标题、描述、图片和链接
     */
    fun shareToWechatTimeline() {
        // Same steps as shareToWechatSession, but with WXSceneTimeline and the WechatTimeLine
        // content and share types.
        val title = dialogArgs.shareTitle ?: ""
        val description = dialogArgs.shareDescription
        val imageUrl = dialogArgs.shareImgUrl
        val articleUrl = dialogArgs.shareArticleUrl?.let { ShareUtils.addShareUtmParams(it) } ?: ""
        weChatUtil.shareToWeChat(
            scene = SendMessageToWX.Req.WXSceneTimeline,
            title = title,
            description = description,
            imgUrl = imageUrl,
            webpageUrl = articleUrl
        )

        analyzeTracker.recordShareClick {
            setScreenName(pageStatisticsCreator.getCachedScreenName(true))
            setArticleId(dialogArgs.articleId)
            put(
                "share_content",
                context.getString(
                    R.string.share_type_choose_dialog_share_content_template,
                    dialogArgs.shareTitle ?: "",
                    dialogArgs.shareArticleUrl ?: ""
                )
            )
            setArticleUrl(dialogArgs.shareArticleUrl)
            setResult("success")
            setShareContentType(ShareContentType.WechatTimeLine.value)
            setDocumentId(dialogArgs.articleId)
            setPlatform("wechat")
        }
        statisticsTracker.trackShareArticleClick(ShareType.WechatTimeLine.value) {
            it.setNewsMediaType(dialogArgs.newsMediaType)
        }
        dismissDialogHandle()
    }

    /**
     * 复制文章URL
     * 以应用名称为标签，将分享文本复制到剪贴板
     */
    fun copyArticleUrl() {
        // Starts as "success" and is switched to "failed" only in the catch block, so the finally
        // block logs the real outcome.
        var trackResult: String? = "success"
        try {
            // A failed cast or lookup throws here and lands in the catch block, which shows the
            // failure message.
            val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val shareTitle = context.getString(R.string.app_name)
            val newsLink = dialogArgs.shareArticleUrl?.let { ShareUtils.addShareUtmParams(it) } ?: ""
            val shareText =
                context.getString(
                    R.string.share_type_choose_dialog_share_content_template,
                    dialogArgs.shareTitle ?: "",
                    newsLink
                )
            // The clip label is the app name; the clip text matches what the system share sends.
            val clip = ClipData.newPlainText(shareTitle, shareText)
            clipboard.setPrimaryClip(clip)
            // Because this runs inside the try, an exception thrown by the message handler is also
            // handled as a copy failure.
            showSnackBarMessage(context.getString(R.string.share_type_choose_dialog_copy_url_success))
        } catch (e: Exception) {
            AppLogger.logError("复制文章URL失败", e)
            trackResult = "failed"
            showSnackBarMessage(context.getString(R.string.share_type_choose_dialog_copy_url_failed))
        } finally {
            // Runs on both paths, so a copy attempt is always tracked, including when the catch
            // block itself throws.
            analyzeTracker.recordShareClick {
                setScreenName(pageStatisticsCreator.getCachedScreenName(true))
                setArticleId(dialogArgs.articleId)
                // The tracked content uses the raw article URL, while the clipboard text
                // carries the link returned by ShareUtils.addShareUtmParams.
                put(
                    "share_content",
                    context.getString(
                        R.string.share_type_choose_dialog_share_content_template,
                        dialogArgs.shareTitle ?: "",
                        dialogArgs.shareArticleUrl ?: ""
                    )
                )
                setArticleUrl(dialogArgs.shareArticleUrl)
                setResult(trackResult)
                setShareContentType(ShareContentType.CopyLink.value)
                setDocumentId(dialogArgs.articleId)
            }
            statisticsTracker.trackShareArticleClick(ShareType.CopyLink.value) {
                it.setNewsMediaType(dialogArgs.newsMediaType)
            }
        }
        // Reached only when no exception escapes the try/catch; otherwise the dialog stays open.
        dismissDialogHandle()
    }

    /**
     * 处理截屏分享的方法
     */
    fun handleScreenshotShare(activity: Activity?) {
        // 检查Activity是否为BaseActivity
        if (activity != null && activity is BaseActivity) {
            // 显示截屏分享对话框
            isShowScreenshotDialog.value = true
            // Only the statistics event is sent; the screenshot dialog handles the rest, and this
            // dialog is left open.
            statisticsTracker.trackShareArticleClick(ShareType.Screenshot.value) {
                it.setNewsMediaType(dialogArgs.newsMediaType)
            }
        } else {
            // 显示错误消息
            showSnackBarMessage(context.getString(R.string.share_content_error))
        }
    }
}
