/*
 * Bridges calls from hybrid web pages into native app actions: it parses JSON payloads, pushes
 * routes onto a Navigation3 back stack, runs share flows (system sheet, clipboard, WeChat,
 * downloaded or data-URL images) and records analytics. The companion object holds the static
 * analytics-JSON parser and the factories behind the handler's lazy trackers and repository, all
 * of which read the handler's context. Two pieces of state are shared across calls: a per-URL
 * in-flight flag map that drops duplicate article-detail requests, and an atomic flag that lets
 * only one default-browser launch run at a time. Every navigation method does nothing when the
 * back stack passed in is null.
 */
package com.zb.sph.zaobaochina.app.handler

import com.zb.sph.zaobaochina.utils.json.toJson
import app.analytics5.AnalyticsTracker
import app.analytics5.AuthorClickEvent
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.webkit.WebChromeClient
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import app.api.response.ErrorResult
import app.api.response.SuccessResult
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.sg.selsadex.audio_player.manager.AudioPlaybackManager
import com.sg.selsadex.audio_player.manager.PlaybackManagerHolder
import com.sg.selsadex.zb.network.core.manager.FileDownloader
import com.sg.selsadex.zb.tracking.data.tracking.EventType
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.api.repo.NewsApiRepo
import com.zb.sph.zaobaochina.api.repo.NewsApiRepoProvider
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticType
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickAction
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickCategory
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.NewsMediaType
import com.zb.sph.zaobaochina.core.receiver.ShareWebUrlReceiver
import com.zb.sph.zaobaochina.core.ui.activity.BaseActivity
import com.zb.sph.zaobaochina.core.ui.dialog.DefaultLoadingDialog
import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.WebChromeCallback
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.WebNavigationInfo
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.data.news.article.NewsArticleInfo
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo
import com.zb.sph.zaobaochina.data.news.list.LinkInfo
import com.zb.sph.zaobaochina.data.news.list.LinkInfoType
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo
import com.zb.sph.zaobaochina.data.news.video.BrightCoverInfo
import com.zb.sph.zaobaochina.data.share.NativeShareOptionType
import com.zb.sph.zaobaochina.data.share.ShareContentType
import com.zb.sph.zaobaochina.data.share.ShareInfo
import com.zb.sph.zaobaochina.data.share.ShareOpType
import com.zb.sph.zaobaochina.data.share.SystemShareInfo
import com.zb.sph.zaobaochina.data.web.WebContentType
import com.zb.sph.zaobaochina.ui.page.share.ShareTypeChooseDialogArgs
import com.zb.sph.zaobaochina.ui.router.AppComponentProvider
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.router.pushArticleDetail
import com.zb.sph.zaobaochina.ui.router.pushRoute
import com.zb.sph.zaobaochina.ui.router.openWebPage
import com.zb.sph.zaobaochina.ui.router.removeRoutesWhere
import com.zb.sph.zaobaochina.utils.view.showSnackBarResByContext
import com.zb.sph.zaobaochina.utils.wechat.WeChatUtil
import logging.AppLogger
import app.util.ContextUtils
import app.util.ShareUtils
import app.browser.CustomTabsUtils
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.analytics3.StatisticsTracker
import app.analytics2.StatisticsTrackerImpl
import app.analytics2.AnalyticsTrackerLocator
import app.analytics3.AnalyticsLocator
import trackinfo.AdExposeTrackInfo
import trackinfo.ArticleAuthorTrackInfo
import trackinfo.ArticleClickEventTrackInfo
import app.tracking3.ChapterTrackInfo
import trackinfo.ShareTrackInfo
import trackinfo.recordAdExpose
import trackinfo.recordArticleClick
import trackinfo.recordShareClick
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo

/** 原生调用处理基类 */
open class NativeCallHandler(
    val context: Context, private val appNavigator: NavBackStack<NavKey>?
) : WebChromeCallback {

    /**
     * Built on first use, from fetchCachedRequest, through the companion factory that reads this
     * handler's context.
     */
    private val newsApiRepo: NewsApiRepo by lazy { createNewsApiRepo(this) }
    /**
     * Shared playback manager; playBrightcove and playVideo stop it before opening a video route.
     */
    val ttsPlayerManager: AudioPlaybackManager by lazy { PlaybackManagerHolder.getInstance() }
    /**
     * These trackers are created lazily, each at most once per handler because `by lazy` is
     * synchronized by default. share, shareViaSystem and the other reporting methods all go
     * through them.
     */
    val statisticsTracker: StatisticsTrackerImpl by lazy { createNewsTracker(this) }
    val pageStatisticsCreator: StatisticsTracker by lazy { createPageStatisticsCreator(this) }
    val analyzeTracker: AnalyticsTracker by lazy { createAnalyzeTracker(this) }

    /**
     * Gate for launchUrlByDefaultNativeView: the first call sets it to true, and later calls
     * return at once while it stays true. It is internal so that other code in the module can read
     * or reset it.
     */
    internal var isLauncherTipAlertDialogVisible: AtomicBoolean = AtomicBoolean(false)
    /**
     * Keyed by request URL. The value is true while a getArticleDetail request for that URL is in
     * flight; fetchCachedRequest creates each entry on first use and resets it when the response
     * arrives.
     */
    private var networkRequestCache: MutableMap<String, AtomicBoolean> = mutableMapOf()

    /**
     * Returns the back stack given to the constructor, which may be null.
     */
    fun getNavigator(): NavBackStack<NavKey>? = appNavigator

    companion object {

        /** 解析分析数据 */
        @JvmStatic
        fun parseAnalyticDataFromJson(data: String): ChapterTrackInfo? {
            // A fresh record on each call; both payload shapes fill this same object.
            val chapterInfo = ChapterTrackInfo()

            // Two payload shapes are accepted: an object carrying a "meta" key is read as
            // MetaInfo, and anything else is read as a flat key/value map. The JSONObject check
            // sits outside any try, so empty or non-object input throws org.json.JSONException to
            // the caller instead of returning null.
            if (JSONObject(data).has("meta")) {
                // If Gson fails or yields null, the elvis operator below returns null from the
                // whole method. This is the only path that returns null.
                val metaInfo = try {
                    if (data.trim().isNotEmpty()) {
                        GsonBuilder().serializeNulls().create().fromJson(
                            data, NewsArticleInfo.MetaInfo::class.java
                        )
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    AppLogger.d("GsonUtils", e)
                    null
                } ?: return null

                // The abtest map entries are copied into the record as they are, before any
                // recommend entry is processed.
                metaInfo.abtest?.apply {
                    chapterInfo.putAll(this)
                }
                // Known recommend keys go to typed fields, rel_* keys are stored as strings only
                // when non-null, and every other key is kept unconverted. For item_position the
                // value is stringified and truncated: "3.0" gives 3, and a Gson number 2.0 gives
                // 2. A non-numeric value such as "abc" is stored as null.
                metaInfo.recommend?.onEach { info ->
                    when (info.key) {
                        "item_id" -> chapterInfo.setItemId(info.value?.toString())
                        "chapter1" -> chapterInfo.chapter1 = info.value?.toString()
                        "chapter2" -> chapterInfo.chapter2 = info.value?.toString()
                        "chapter3" -> chapterInfo.chapter3 = info.value?.toString()
                        "level2SiteName" -> chapterInfo.level2SiteName = info.value?.toString()
                        "rel_item_id" -> info.value?.toString()?.let {
                            chapterInfo.putAll(
                                mapOf(
                                    "rel_item_id" to it
                                )
                            )
                        }

                        "rel_item_url" -> info.value?.toString()?.let {
                            chapterInfo.putAll(
                                mapOf(
                                    "rel_item_url" to it
                                )
                            )
                        }

                        "item_position" -> chapterInfo.putParam(
                            info.key, info.value.toString().toDoubleOrNull()?.toInt()
                        )

                        else -> {
                            // Values keep their Gson types here, so JSON numbers arrive as Double
                            // (5 becomes 5.0).
                            chapterInfo.putParam(info.key, info.value)
                        }

                    }
                }
                // When the payload gives no c1, or an empty one, c1 falls back to the item-id
                // param set through setItemId above.
                if ((chapterInfo.getParam("c1") as String?).isNullOrEmpty()) {
                    // c1 均无值 则使用文章ID
                    chapterInfo.put("c1", chapterInfo.getParam(ChapterTrackInfo.ITEM_ID))
                }
            } else {
                // Parse failure here only gives a null map, not a null return. The method then
                // still returns a record that holds just the chapter fields added at the end.
                val metaMap = try {
                    if (data.trim().isNotEmpty()) {
                        GsonBuilder().serializeNulls().create().fromJson<Map<String, Any?>>(
                            data, object : TypeToken<Map<String, Any?>>() {}.type
                        )
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    AppLogger.d("GsonUtils", e)
                    null
                }
                // Uses the same key routing as the meta branch, applied to the top-level keys.
                metaMap?.onEach { (key, value) ->
                    when (key) {
                        "item_id" -> chapterInfo.setItemId(value?.toString())
                        "chapter1" -> chapterInfo.chapter1 = value?.toString()
                        "chapter2" -> chapterInfo.chapter2 = value?.toString()
                        "chapter3" -> chapterInfo.chapter3 = value?.toString()
                        "level2SiteName" -> chapterInfo.level2SiteName = value?.toString()
                        "rel_item_id" -> value?.toString()?.let {
                            chapterInfo.putAll(
                                mapOf(
                                    "rel_item_id" to it
                                )
                            )
                        }

                        "rel_item_url" -> value?.toString()?.let {
                            chapterInfo.putAll(
                                mapOf(
                                    "rel_item_url" to it
                                )
                            )
                        }

                        "item_position" -> chapterInfo.putParam(
                            key, value.toString().toDoubleOrNull()?.toInt()
                        )

                        else -> {
                            chapterInfo.putParam(key, value)
                        }

                    }
                }
                // Same c1 fallback as in the meta branch.
                if ((chapterInfo.getParam("c1") as String?).isNullOrEmpty()) {
                    // c1 均无值 则使用文章ID
                    chapterInfo.put("c1", chapterInfo.getParam(ChapterTrackInfo.ITEM_ID))
                }
            }

            // Both shapes end here, so the chapter fields go into the params of every record
            // returned, empty or not.
            chapterInfo.putAll(
                mapOf(
                    ChapterTrackInfo.LEVEL2_SITE_NAME to chapterInfo.level2SiteName,
                    ChapterTrackInfo.CHAPTER1 to chapterInfo.chapter1,
                    ChapterTrackInfo.CHAPTER2 to chapterInfo.chapter2,
                    ChapterTrackInfo.CHAPTER3 to chapterInfo.chapter3,
                )
            )
            // On every non-null path the record carries the typed chapter fields and the same
            // values as params.
            return chapterInfo
        }

        /**
         * These four factories back the lazy properties. Each one takes the handler so that the
         * companion can reach its context.
         */
        private fun createNewsApiRepo(bridgeHandler: NativeCallHandler): NewsApiRepo =
            NewsApiRepoProvider.provideNewsApiRepo(bridgeHandler.context)

        private fun createPageStatisticsCreator(handler: NativeCallHandler): StatisticsTracker {
            return AnalyticsLocator.fromContext(handler.context)
        }

        private fun createNewsTracker(handler: NativeCallHandler): StatisticsTrackerImpl {
            return AnalyticsTrackerLocator.getStatisticsTracker(handler.context)
        }

        private fun createAnalyzeTracker(handler: NativeCallHandler): AnalyticsTracker {
            return AnalyticsTracker(handler.context)
        }

        /**
         * Fills a Share event for the copy-link path. The result arrives as a Ref, so the value
         * read here is whatever the try/catch in share left behind ("success" or "failed"). The
         * page path comes from the handler's page tracker.
         */
        private fun fillCopyLinkRecord(
            info: SystemShareInfo,
            handler: NativeCallHandler,
            result: Ref.ObjectRef<String>,
            record: ShareTrackInfo
        ) {
            // 系统
            record.setShareMethod("system")
            // 文章地址
            record.setArticleUrl(info.url)
            // 文章ID
            record.setArticleId(info.article?.documentId)
            // 子频道名，频道，主页
            record.setPagePath(handler.pageStatisticsCreator.getCachedScreenName(true))
            // 执行结果
            record.setResult(result.element)
            // 文章分享行为
            record.setShareContentType(ShareContentType.CopyLink.value)
        }

    }

    /** 打开图集 */
    fun launchGallery(params: String) {
        // A blank or malformed payload gives null, and then nothing opens.
        val galleryInfo = try {
            if (params.trim().isNotEmpty()) {
                GsonBuilder().serializeNulls().create()
                    .fromJson(params, ArticleDetailInfo.GalleryInfo::class.java)
            } else {
                null
            }
        } catch (e: Exception) {
            AppLogger.d("GsonUtils", e)
            null
        }
        // The gallery opens only when there is at least one image. The selected index is clamped
        // to the image range: with 5 images, 9 becomes 4, -2 becomes 0, and null becomes 0.
        if (galleryInfo != null && galleryInfo.images?.isNotEmpty() == true) {
            val tempIndex = galleryInfo.selectedIndex ?: 0
            val selectedIndex: Int = when {
                tempIndex < 0 -> 0
                else -> {
                    val maxIndex = galleryInfo.images.lastIndex
                    if (tempIndex > maxIndex) maxIndex else tempIndex
                }
            }
            appNavigator?.pushRoute(
                AppNavRouter.PictureGallery(
                    position = selectedIndex, pictureGalleryInfo = galleryInfo
                )
            )
        }
    }

    /** 分享 */
    fun share(data: SystemShareInfo) {
        // Sharing needs an Activity context; with any other context nothing is shared and nothing
        // is recorded.
        if (context !is Activity) return
        // Builds the share text: trimmed title and content, blanks dropped, joined by a space,
        // then the trimmed URL on its own line. For example, title " A ", content null and URL "u"
        // give "A\nu". If only the URL is non-blank, the text is just the URL; if everything is
        // blank, it is "".
        val finalContent: String = let {
            listOf(data.title, data.content).map { it?.trim().orEmpty() }.filter { it.isNotEmpty() }
                .joinToString(separator = " ")
        }.let { cleanContent ->
            val result = StringBuilder()
            if (cleanContent.isNotEmpty()) {
                result.append(cleanContent)
            }
            data.url?.takeIf { it.isNotBlank() }?.trim()?.let {
                if (result.isNotEmpty()) {
                    result.append("\n")
                }
                result.append(it)
            }
            result.toString()
        }
        val shareOption = NativeShareOptionType.parseFrom(data.shareType)

        // Only the "system" and "wechat" methods are handled; any other method value does nothing.
        when (data.method) {
            "system" -> {
                when (shareOption) {
                    // Link shares just the URL (or "" when the URL is null), while TtsWebPage
                    // shares the combined text. shareViaSystem records the click itself.
                    NativeShareOptionType.Link, NativeShareOptionType.TtsWebPage -> {
                        shareViaSystem(
                            activity = context,
                            info = data,
                            content = when (shareOption) {
                                NativeShareOptionType.Link -> {
                                    // 仅分享链接时，只获取url链接地址
                                    data.url.orEmpty()
                                }

                                else -> {
                                    finalContent
                                }
                            },
                            contentType = when (shareOption) {
                                NativeShareOptionType.Link -> ShareContentType.Link
                                else -> ShareContentType.TtsWebPage
                            }
                        )
                    }

                    // Plain text intent with the headline as its title. A failure to start it is
                    // only logged, and the share click below is recorded either way.
                    NativeShareOptionType.Article -> {
                        // 文本
                        val title: String = data.article?.headline.orEmpty()
                        val content: String = finalContent
                        try {
                            context.startActivity(
                                ShareUtils.createTextShareIntent(title, content)
                            )
                        } catch (e: Exception) {
                            AppLogger.error("ShareUtils", "fun[shareText]: $e")
                        }
                        analyzeTracker.recordShareClick(
                            ShareClickRecorder(finalContent, data, this, 0)
                        )
                    }

                    // Launched on the main dispatcher so that share returns immediately;
                    // ShareDirectlyAction does the work.
                    NativeShareOptionType.LongImage -> {
                        CoroutineScope(Dispatchers.Main).launch {
                            ShareDirectlyAction(this@NativeCallHandler, data).invoke()
                        }
                    }

                    // Without a usable image, the flow falls back to a system share of the
                    // combined text, tracked as Link content.
                    NativeShareOptionType.Image, NativeShareOptionType.BinaryImage -> {
                        // 执行图片分享操作
                        val contentActivity = context
                        val imageUrl: String? = data.image?.trim()?.takeIf { it.isNotEmpty() }
                        if (imageUrl.isNullOrEmpty()) {
                            shareViaSystem(
                                activity = contentActivity,
                                info = data,
                                content = finalContent,
                                contentType = ShareContentType.Link
                            )
                        } else {
                            // The file goes under cache/images with a millisecond timestamp in its
                            // name, so repeated shares do not overwrite each other. mkdirs creates
                            // the folder when it is missing.
                            val fileDir: String = "${contentActivity.cacheDir.absolutePath}/images"
                            val fileName: String =
                                "示例日报_分享图片_${System.currentTimeMillis()}.jpeg"
                            var savedImage: File = File(fileDir, fileName)
                            savedImage.parentFile?.mkdirs()
                            // http(s) URLs are downloaded, and "data:image/..." URLs are written
                            // on the IO dispatcher. Any other image string falls to the empty
                            // branch, so nothing is shared and nothing is recorded.
                            val urlPattern: Regex = "^https?://.+".toRegex()
                            val byteaPattern: Regex = "^data:image/.*".toRegex()
                            when {
                                urlPattern.matches(imageUrl) -> {
                                    // The loading dialog is shown before the download starts and
                                    // is handed to the callback along with the share text and this
                                    // handler.
                                    val loadingDialog = DefaultLoadingDialog(
                                        contentActivity,
                                        contentActivity.getString(R.string.share_loading_text)
                                    )
                                    if (!loadingDialog.isShowing) {
                                        loadingDialog.show()
                                    }

                                    val callback =
                                        ShareImageDownloadCallback(
                                            loadingDialog,
                                            data,
                                            contentActivity,
                                            finalContent,
                                            this
                                        )
                                    // The downloader writes into savedImage and reports to the
                                    // callback.
                                    val networkDownloader = FileDownloader()
                                    networkDownloader.download(imageUrl, savedImage, callback)
                                }

                                byteaPattern.matches(imageUrl) -> {
                                    // 处理 Base64 编码的 dataURL 分享
                                    val loadingDialog = DefaultLoadingDialog(
                                        contentActivity,
                                        contentActivity.getString(R.string.share_loading_text)
                                    )
                                    if (!loadingDialog.isShowing) {
                                        loadingDialog.show()
                                    }

                                    // The data URL is turned into a file on the IO dispatcher so
                                    // the work stays off the main thread.
                                    CoroutineScope(Dispatchers.IO).launch {
                                        ShareBinaryImageWriter(
                                            imageUrl,
                                            savedImage,
                                            loadingDialog,
                                            data,
                                            contentActivity,
                                            finalContent,
                                            this@NativeCallHandler
                                        ).invoke()
                                    }
                                }

                                else -> {}
                            }
                        }
                    }

                    // The result starts as "success" and lives in a Ref, so the finally block
                    // reports the value set inside try/catch. When the URL is null, nothing is
                    // copied and no snackbar is shown, yet the attempt is still recorded as
                    // "success".
                    NativeShareOptionType.CopyLink -> {
                        // 复制链接
                        val result = Ref.ObjectRef<String>().apply {
                            element = "success"
                        }
                        try {
                            val label: String = context.getString(R.string.app_name)
                            val requireValue = data.url
                            if (requireValue != null) {
                                val clip: ClipData = ClipData.newPlainText(label, requireValue)
                                val clipboard =
                                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                clipboard.setPrimaryClip(clip)
                                // 显示成功消息
                                showSnackBarResByContext(context, R.string.share_type_choose_dialog_copy_url_success)
                            }
                        } catch (e: Exception) {
                            // Any exception from reading the clipboard service or setting the clip
                            // marks the attempt as "failed".
                            AppLogger.d("复制文章URL失败", e)
                            result.element = "failed"
                            // 显示失败消息
                            showSnackBarResByContext(context, R.string.share_type_choose_dialog_copy_url_failed)
                        } finally {
                            // The finally block runs on both paths, so each copy attempt yields
                            // one Share event whenever a tracker exists.
                            val record = analyzeTracker.tracker
                            if (record != null) {
                                val eventType = EventType.Share.value
                                val eventData = ShareTrackInfo().also {
                                    fillCopyLinkRecord(
                                        info = data,
                                        handler = this@NativeCallHandler,
                                        result = result,
                                        record = it
                                    )
                                }
                                record.trackEvent(eventType, eventData)
                            }
                        }
                    }

                    else -> println(
                        "Waring: 其他未知的分享方式，不支持！"
                    )
                }
            }

            "wechat" -> {
                when (shareOption) {
                    // The two WeChat options differ in the first argument (0 here, 1 for timeline)
                    // and in the code passed to ShareClickRecorder. Title and URL default to "",
                    // while content and image are passed nullable.
                    NativeShareOptionType.WXSession -> {
                        val wxUtil = WeChatUtil.getWeChatUtil(context)
                        wxUtil.shareToWeChat(
                            0,
                            data.title ?: "",
                            data.content,
                            data.image,
                            data.url ?: ""
                        )
                        analyzeTracker.recordShareClick(
                            ShareClickRecorder(finalContent, data, this, 1)
                        )
                    }

                    NativeShareOptionType.WXTimeLine -> {
                        val wxUtil = WeChatUtil.getWeChatUtil(context)
                        wxUtil.shareToWeChat(
                            1,
                            data.title ?: "",
                            data.content,
                            data.image,
                            data.url ?: ""
                        )
                        analyzeTracker.recordShareClick(
                            ShareClickRecorder(finalContent, data, this, 2)
                        )
                    }

                    else -> println(
                        "Waring: 其他未知的分享方式，不支持！"
                    )
                }
            }
        }
    }

    /** 通过系统分享面板分享 */
    fun shareViaSystem(
        activity: Activity,
        info: SystemShareInfo,
        content: String,
        contentType: ShareContentType
    ) {
        // The click is recorded before any share UI is launched, so it is counted even when the
        // share does not go ahead.
        analyzeTracker.recordShareClick {
            setShareMethod("system")
            setArticleUrl(info.url)
            setArticleId(info.article?.documentId)
            setPagePath(pageStatisticsCreator.getCachedScreenName(true))
            setShareContentType(contentType.value)
        }
        // When the activity provides a shareLauncher, the share goes through a pending intent from
        // ShareWebUrlReceiver that carries the title, with the app name as the sheet title.
        val launcher = (activity as? BaseActivity)?.shareLauncher
        if (launcher != null) {
            val title = info.title ?: ""
            val pendingIntent = ShareWebUrlReceiver.createShareWebUrlPendingIntent(activity, title)
            ShareUtils.shareTextWithResult(
                pendingIntent, launcher, activity.getString(R.string.app_name), content
            )
            return
        }
        // Without a launcher, a null title ends the call here with no share sheet, although the
        // click above is already recorded.
        val title = info.title ?: return
        ShareUtils.shareText(activity, title, content)
    }

    /** 播放亮视频 */
    fun playBrightcove(
        seriesId: String,
        data: ArticleDataInfo?,
        analyticsParamsInfo: HybridAnalyticsParamsInfo?,
        metaInfo: NewsArticleInfo.MetaInfo?
    ) {
        // Text-to-speech playback stops even when seriesId is empty and nothing opens.
        ttsPlayerManager.stop()

        // An empty seriesId skips both the click tracking and the navigation. metaInfo travels to
        // the route as a JSON string.
        if (seriesId.isNotEmpty()) {
            val brightCoverInfo = BrightCoverInfo(
                seriesId,
                data,
                analyticsParamsInfo,
                metaInfo?.let { toJson(it) }
            )
            // 上报数据
            data?.let {
                // The article click is reported only when article data is present.
                analyzeTracker.recordArticleClick(null) {
                    ArticleClickEventTrackInfo().apply {
                        // 文章ID
                        setItemId(it.documentId)
                        // 文章标题
                        setHeadline(it.headline)
                        setAnalyticsParams(analyticsParamsInfo)
                        setMetaInfo(metaInfo)
                    }
                }
            }

            appNavigator?.pushRoute(
                route = AppNavRouter.BrightcovePlay(null, 0L, brightCoverInfo)
            )
        }
    }

    /** 作者邮箱 */
    fun sendAuthorEmail(analyticsParams: HybridAnalyticsParamsInfo?, email: String) {
        ContextUtils.sendEmail(context, email, "", "")
        // 入库
        val clickAction = pageStatisticsCreator.trackClick(
            ClickCategory.CONTACT_AUTHOR,
            ClickAction.CLICK,
            "${pageStatisticsCreator.buildScreenName(false)}::${analyticsParams?.pageName}"
        )

        // The same click goes to two sinks: this statistics tracker, and an AuthorClickEvent below
        // when the analytics tracker exists.
        statisticsTracker.trackEvent(AnalyticType.CUSTOM_APP_EVENT, clickAction)

        // 上报作者点击事件
        analyzeTracker.tracker?.apply {
            val eventType = AuthorClickEvent.name
            val eventData = ArticleAuthorTrackInfo().apply {
                putParam("author_email", email)
            }
            trackEvent(eventType, eventData)
        }
    }

    /** 规范化 URL，用于 WebView 加载页面 */
    fun normalizeUrl(url: String): String {
        if (!url.startsWith("file://")) {
            return url
        }
        return Regex("^file://").replace(url, "https://www.news.example")
    }

    /**
     * These WebChromeCallback overrides do nothing here. The class is open, so subclasses can
     * supply behaviour.
     */
    override fun showAlert(message: String?, defaultValue: String?) {
    }

    override fun showCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {

    }

    override fun hideCustomView() {
    }

    override fun setPageProgress(newProgress: Int?) {
    }

    override fun setTitleProgress(newProgress: Int?) {
    }

    /** 打开视频播放页面 */
    fun playVideo(videoUrl: String?) {
        ttsPlayerManager.stop()
        // videoUrl may be null; it is passed to the route as it is.
        appNavigator?.pushRoute(
            route = AppNavRouter.VideoPlay(videoUrl, null)
        )
    }

    /** 打开反馈页面 */
    fun openFaqFeedback() {
        appNavigator?.pushRoute(
            route = AppNavRouter.FaqFeedback
        )
    }

    /** 按需使用 Custom Tab 打开链接，否则在应用内网页中打开 */
    fun handleNavigation(navigationInfo: WebNavigationInfo) {
        // Custom Tabs is used only when the flag is true and the URL is non-empty. Otherwise the
        // URL opens as an in-app WebPage with the scene id. The in-app opener is also handed to
        // openCustomTab as its callback.
        val info = navigationInfo.openUrl
        val openWebViewLambda = {
            appNavigator?.let {
                it.openWebPage(
                    context,
                    AppNavRouter.WebPage(
                        WebContentType.Url(info),
                        sceneId = navigationInfo.sceneId
                    )
                )
            }
        }

        if (navigationInfo.openWithCustomTabs == true && !info.isNullOrEmpty()) {
            CustomTabsUtils.openCustomTab(context, info) { openWebViewLambda() }
            return
        }
        openWebViewLambda.invoke()
    }

    fun navigateHome() {
        // If Home is anywhere in the stack, every non-Home entry is removed: [Home, Article, Web]
        // becomes [Home]. Otherwise the stack is cleared and a new Home is added, so [Article]
        // becomes [Home()].
        if (appNavigator?.any { it is AppNavRouter.Home } == true) {
            // 回到Home
            appNavigator.removeRoutesWhere { it !is AppNavRouter.Home }
        } else {
            // 添加首页到最底层
            appNavigator?.clear()
            appNavigator?.add(AppNavRouter.Home())
        }
    }

    /** 缓存请求处理 */
    fun fetchCachedRequest(
        reqUrl: String, callback: (ArticleDetailInfo?) -> Unit
    ) {
        // An empty URL is ignored. getAndSet(true) returns false only for the caller that starts a
        // request, so calls for the same URL made while a request is in flight are dropped and
        // their callbacks never run. Only the flag is kept; responses are not stored.
        if (reqUrl.isNotEmpty()) {
            if (!networkRequestCache.containsKey(reqUrl)) {
                networkRequestCache[reqUrl] = AtomicBoolean(false)
            }
            val isAvailable: AtomicBoolean = networkRequestCache[reqUrl]!!

            // getAndSet返回当前标志, 并将标志设置为 newValue.
            if (!isAvailable.getAndSet(true)) {
                newsApiRepo.getArticleDetail(reqUrl) { result ->
                    // 请求被取消时不回调
                    if (result is ErrorResult && result.code == "9000") {
                        val message = result.message
                        if (message != null && message.contains("Canceled")) {
                            networkRequestCache[reqUrl]?.set(false)
                            return@getArticleDetail
                        }
                    }
                    // Any non-success result delivers null. The callback runs before the flag is
                    // reset, so a call for the same URL made from inside the callback is dropped.
                    callback((result as? SuccessResult<*>)?.data as ArticleDetailInfo?)
                    networkRequestCache[reqUrl]?.set(false)
                }
            }

        }
    }

    /** 按文章ID加载文章，回传其网址（外链文章用 Custom Tab 打开）；加载失败时回传 null */
    fun loadArticle(articleKey: String, onArticleLoaded: (String?, Boolean) -> Unit) {
        // A non-empty externalUrl gives (externalUrl, true); otherwise the result is (detail.url,
        // false), which becomes (null, false) when loading failed. Calls dropped as duplicates
        // never reach onArticleLoaded.
        fetchCachedRequest(articleKey) { detail ->
            val externalUrl = detail?.externalUrl
            if (!externalUrl.isNullOrEmpty()) onArticleLoaded(externalUrl, true) else onArticleLoaded(detail?.url, false)
        }
    }

    /**
     * 打开文章详情
     *
     * @param articleParams 文章入参信息
     */
    fun openArticleDetail(
        itemIds: String,
        listItem: List<NewsArticleListInfo>?,
        articleParams: NewsArticleInfo?
    ) {
        // The route is pushed first, and the click is tracked afterwards.
        appNavigator?.pushArticleDetail(
            route = AppNavRouter.ArticleDetail(
                articleId = itemIds,
                articleInfoList = listItem,
                analyticsParams = articleParams?.analyticsParams
            )
        )

        // The headline comes from the list entry whose documentId equals articleParams.articleId.
        // If there is no match, or articleParams is null, the headline is null.
        val headline = articleParams?.articleList?.find {
            it.documentId == articleParams.articleId
        }?.headline
        // 上报数据
        analyzeTracker.recordArticleClick(null) {
            ArticleClickEventTrackInfo().apply {
                // 文章ID
                setItemId(itemIds)
                // 文章标题
                setHeadline(headline)
                setAnalyticsParams(articleParams?.analyticsParams)
            }
        }
    }

    /** 分享的操作 */
    fun handleShareOperation(data: ShareInfo) {
        // Acts only when the payload carries an article. Open pushes the share chooser, Close
        // removes every chooser route, and any other operation is ignored.
        data.article?.apply {
            if (data.operation == ShareOpType.Open.value) {
                appNavigator?.pushRoute(
                    route = AppNavRouter.ShareTypeChooseDialog(
                        null,
                        ShareTypeChooseDialogArgs(
                            articleId = documentId,
                            shareArticleUrl = url,
                            shareTitle = headline,
                            shareContentType = ShareContentType.Article,
                            newsMediaType = NewsMediaType.entries.firstOrNull {
                                // The media type is the entry whose value equals
                                // analyticsParams.from, with DEFAULT when there is no match.
                                it.value == data.analyticsParams?.from.orEmpty()
                            } ?: NewsMediaType.DEFAULT
                        )
                    )
                )
            } else if (data.operation == ShareOpType.Close.value) {
                appNavigator?.removeRoutesWhere { key -> key is AppNavRouter.ShareTypeChooseDialog }
            }
        }
    }

    /** 打开作者新闻列表 */
    fun openAuthorNewsList(data: NewsAuthorInfo?) {
        // 上报作者信息
        val reportTracker = analyzeTracker.tracker
        // The author click is reported before navigation, and only when the tracker exists.
        if (reportTracker != null) {
            val eventType = AuthorClickEvent.name
            val eventData = ArticleAuthorTrackInfo().apply {
                putParam("author_email", data?.email)
            }
            reportTracker.trackEvent(eventType, eventData)
        }

        /** 处理链接，去除路径，保留后面的 */
        val (pageLinkId, linkInfoType) = when {
            // A feed containing "feed/byline/zb/" yields the text after that marker, so
            // "x/feed/byline/zb/abc" gives "abc" as a Byline id. Failing that, a non-empty code is
            // used as a Byline id. Otherwise the raw feed, possibly null, becomes a Sitemap id.
            data?.feed?.contains("feed/byline/zb/") == true -> {
                Pair(
                    data.feed?.split("feed/byline/zb/")?.getOrNull(1),
                    LinkInfoType.Byline.value
                )
            }
            !data?.code.isNullOrEmpty() -> {
                Pair(
                    data?.code,
                    LinkInfoType.Byline.value
                )
            }
            else -> {
                Pair(
                    data?.feed,
                    LinkInfoType.Sitemap.value
                )
            }
        }

        appNavigator?.pushRoute(
            route = AppNavRouter.AuthorNewsList(
                authorInfo = data,
                linkInfo = LinkInfo(
                    id = pageLinkId,
                    type = linkInfoType,
                    targetId = data?.id,
                    targetName = data?.name,
                )
            )
        )
    }

    /** 打开新闻搜索
     *
     * @param channelName 搜索入口的频道名称
     */
    fun openNewsSearch(channelName: String) {
        appNavigator?.pushRoute(
            route = AppNavRouter.NewsSearch(searchKeyword = channelName)
        )
    }

    /**
     * 根据链接信息打开文章列表
     *
     * @param module 模块
     * @param linkInfo 链接信息
     */
    fun openNewsArticleList(module: String?, linkInfo: LinkInfo?) {
        // This route is built from link info, while the method below builds the same route from a
        // column list.
        appNavigator?.pushRoute(
            route = AppNavRouter.NewsArticleList(
                title = module, linkInfo = linkInfo
            )
        )
    }

    /**
     * 根据文章信息打开文章列表
     *
     * @param module 模块
     * @param titleList 栏目列表
     */
    fun openNewsArticleListFromList(module: String?, titleList: List<NewsColumnInfo>?) {
        appNavigator?.pushRoute(
            route = AppNavRouter.NewsArticleList(
                title = module, newsColumns = titleList
            )
        )
    }

    /** 使用本地浏览器显示 */
    fun launchUrlByDefaultNativeView(url: String) {
        // An empty URL is ignored. getAndSet lets only the first caller through while the flag is
        // true, and the launch action then runs on the IO dispatcher with the app component.
        if (url.isEmpty()) return
        if (isLauncherTipAlertDialogVisible.getAndSet(true)) return
        val activityCaptureManager = AppComponentProvider.getAppComponent(context)
        CoroutineScope(Dispatchers.IO).launch {
            LaunchUrlByDefaultNativeViewAction(activityCaptureManager, this@NativeCallHandler, url).invoke()
        }
    }

    /** 上报广告曝光数据 */
    fun sendAdExposeData(data: String) {
        val tracker = analyzeTracker
        val adExposeInfo = AdExposeTrackInfo().apply {
            // A blank or malformed payload leaves the record empty, and the c1 fallbacks below
            // still apply. Unlike parseAnalyticDataFromJson, rel_* keys get no special handling
            // here.
            val dataMap = try {
                if (data.trim().isNotEmpty()) {
                    GsonBuilder().serializeNulls().create().fromJson<Map<String, Any?>>(
                        data, object : TypeToken<Map<String, Any?>>() {}.type
                    )
                } else {
                    null
                }
            } catch (e: Exception) {
                AppLogger.d("GsonUtils", e)
                null
            }
            dataMap?.forEach { (key, value) ->
                when (key) {
                    "chapter1" -> chapter1 = value?.toString()
                    "chapter2" -> chapter2 = value?.toString()
                    "chapter3" -> chapter3 = value?.toString()
                    "item_position" -> putParam(key, value.toString().toDoubleOrNull()?.toInt())
                    "level2SiteName" -> level2SiteName = value?.toString()
                    else -> putParam(key, value)
                }
            }
            // First fallback: when c1 is missing or empty, the item-id param is used.
            if ((getParam("c1") as String?).isNullOrEmpty()) {
                // c1 均无值 则使用文章ID
                put("c1", getParam(ChapterTrackInfo.ITEM_ID))
            }
        }
        // Second fallback: when c1 is still empty, for example because the payload had neither c1
        // nor an item id, the cached screen name is used.
        if ((adExposeInfo.getParam("c1") as String?).isNullOrEmpty()) {
            adExposeInfo.put("c1", pageStatisticsCreator.getCachedScreenName(true))
        }
        tracker.recordAdExpose(adExposeInfo)
    }

}
