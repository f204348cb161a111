/*
 * Renders an article into a share template page in a WebView, captures the loaded page as one tall
 * JPEG and hands it to the system share sheet, with a text link as the fallback. setupWebView
 * configures the web view, registers the bridge and loads the template. The web view client's
 * callback then runs loadArticleIntoWebView, which builds a cached download QR code, pushes the
 * article JSON into the page and may post a message to snapshotShareHandler. startScreenShot
 * scrolls and draws the page in screen-sized slices on a view-model coroutine and reports a saved
 * path or null, and shareArticle builds an image share when that file exists or a text share
 * otherwise. When the share activity returns, onShareResult releases the web view and fires the
 * callback set through setOnHandleShareResultCallback.
 */
package com.zb.sph.zaobaochina.ui.page.share

import com.zb.sph.zaobaochina.utils.json.toJson
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.withTranslation
import androidx.core.os.BundleCompat
import androidx.core.view.drawToBitmap
import androidx.fragment.app.viewModels
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.api.repo.AppApiRepo
import com.zb.sph.zaobaochina.api.repo.RepoProvider
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.NewsMediaType
import com.zb.sph.zaobaochina.core.receiver.ShareArticleReceiver
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.ui.viewmodel.share.ArticleDetailViewModel
import com.zb.sph.zaobaochina.utils.view.WebViewUtils
import com.zb.sph.zaobaochina.utils.view.WebViewLifecycleUtils
import com.zb.sph.zaobaochina.utils.view.showSnackBarResByContext
import app.dimens.DimensionUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import app.api.response.ErrorResult
import app.api.response.SuccessResult
import coroutine.launchInViewModel
import logging.AppLogger
import app.util.ContextUtils
import app.util.ShareUtils
import binding.ContainerBinding

/**
 * Keeps one WebView in mWebView across view re-creation and re-adds it to the container, while
 * articleId and articleDetailInfo live in a fragment-scoped view model.
 */
class ShareArticleFragment : BaseShareFragment<ContainerBinding>()
{

    companion object
    {

        const val TAG = "ShareArticleFragment"

        private const val ARG_KEY_SHARE_CONTENT_TYPE = "share_content_type"
        private const val ARG_KEY_ARTICLE_ID = "article_id"
        private const val ARG_KEY_ARTICLE_DETAIL = "article_detail"
        private const val IMAGE_LOAD_SPY_JAVASCRIPT_INTERFACE_NAME = "android"

        // Message codes for snapshotShareHandler, where START_SHARE is 2, one above
        // START_SNAPSHOT. This class only ever sends START_SHARE.
        const val MESSAGE_START_SNAPSHOT: Int = 0x01

        const val MESSAGE_START_SHARE: Int = MESSAGE_START_SNAPSHOT + 1

    }

    val viewModel: ArticleDetailViewModel by viewModels()

    /**
     * It is set only inside the fragment and becomes null after onShareResult or onDestroyView
     * releases it, so every reader must handle null.
     */
    var mWebView: WebView? = null
        private set

    private var imgLoadSpyJsInterface: ShareWebBridge? = null

    /**
     * It is invoked after a share returns and on both article-loading failure paths, and
     * onDestroyView clears it.
     */
    private var onHandleShareResultCallback: (() -> Unit)? = null

    /**
     * Number of screen-height slices for the current capture. startScreenShot writes it before
     * launching its coroutine, and the capture loop uses it as its bound.
     */
    private var screenShotPageCount: Int = 0

    /**
     * Lazy, so requireContext only runs when setupWebView first needs the repository, after the
     * fragment is attached.
     */
    private val appApiRepo: AppApiRepo by lazy { RepoProvider.getFeedbackRepo(requireContext()) }

    private var shareTitle: String = ""

    private var newsMediaType: NewsMediaType = NewsMediaType.ARTICLE

    var snapshotShareHandler: ShareArticleHandler? = null
        private set

    /**
     * Only one capture coroutine runs at a time, because startScreenShot cancels the previous job
     * before it launches a new one and onDestroyView cancels the current one.
     */
    private var  mSnapshotJob: Job? = null

    /**
     * loadArticleIntoWebView posts MESSAGE_START_SHARE only while this flag is false.
     */
    val isScreenShotExecuted: AtomicBoolean = AtomicBoolean(false)

    /**
     * It is registered during construction, as activity-result launchers must be. Every result
     * goes to onShareResult, whatever its result code.
     */
    private val shareLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult())
    {

        onShareResult(it)

    }

    /**
     * The result code and data are ignored. Release runs inside try, so a failure there is only
     * logged, and the finally block drops the reference and calls the callback in every case.
     */
    private fun onShareResult(it: ActivityResult)
    {

        try
        {

            mWebView?.let { webView -> with(WebViewLifecycleUtils) { webView.release() } }

        }
        catch(e: Exception)
        {

            AppLogger.exception(TAG, e)

        }
        finally
        {

            mWebView = null

            onHandleShareResultCallback?.invoke()

        }

    }

    /**
     * The QR file is named by the 32-character hex MD5 of the download URL, two hex digits for
     * each of the 16 digest bytes. The same URL therefore reuses the PNG stored in filesDir, and a
     * changed URL produces a new file.
     */
    private fun loadArticleIntoWebView(articleDetailInfo : ArticleDetailInfo?, webView: WebView?)
    {

        val context: Context = requireContext()
        val downloadUrl: String = appConfig.config.get("", "app_download_url")

        // Decoding can give null, and then the logo step is skipped so the code has no centre
        // icon.
        val downloadIcon: Bitmap? = BitmapFactory.decodeResource(requireContext().resources, R.mipmap.ic_launcher)

        val cachePath: String = context.filesDir.absolutePath

        val downloadUrlMd5: String = MessageDigest.getInstance("MD5")

            .digest(downloadUrl.toByteArray())

            .joinToString("", transform = { byte -> "%02x".format(byte) })

        var file: File?
        var qrPath: String? = "$cachePath/$downloadUrlMd5.png"

        // The download QR code is generated once and cached under the MD5 of its URL
        if (!File(qrPath).exists())
        {

            file = File(qrPath)

            if (!file.exists())
            {

                val qrCode: Bitmap? = run{

                    val qrCodeWriter: QRCodeWriter = QRCodeWriter()

                    // Level Q tolerates roughly a quarter of damaged codewords, which leaves room
                    // for the logo drawn over the centre. Margin 0 removes the built-in quiet
                    // zone, and the 4-pixel border below takes its place.
                    val hints: MutableMap<EncodeHintType, Any> = hashMapOf(

                        Pair(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q),

                            Pair(EncodeHintType.MARGIN, 0)

                    )

                    try
                    {

                        // encode throws WriterException on failure, which the catch below turns
                        // into a null result for the whole block.
                        val bitMatrix: BitMatrix = qrCodeWriter.encode(
                            downloadUrl, BarcodeFormat.QR_CODE, 240, 240,
                            hints
                        )

                        val codeWidth: Int = bitMatrix.getWidth()
                        val codeHeight: Int = bitMatrix.getHeight()
                        // RGB_565 stores only opaque colours, which is enough for black and white
                        // modules.
                        val qrCodeBitmap: Bitmap = Bitmap.createBitmap(codeWidth, codeHeight, Bitmap.Config.RGB_565)

                        for (x in 0 until codeWidth)
                        {

                            for (y in 0 until codeHeight)
                            {

                                qrCodeBitmap.setPixel(x, y, if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE)

                            }

                        }

                        // The copy is 8 pixels larger and the code is drawn at (4, 4), which
                        // leaves 4 pixels on each side. That border stays transparent because a
                        // new ARGB_8888 bitmap starts cleared.
                        val borderedBitmap: Bitmap = Bitmap.createBitmap(codeWidth + 8, codeHeight + 8, Bitmap.Config.ARGB_8888)
                        val canvas: Canvas = Canvas(borderedBitmap)
                        canvas.drawBitmap(qrCodeBitmap, 4f, 4f, null)

                        if (downloadIcon != null)
                        {

                            // For a 240-pixel matrix both offsets are (240 - 40) / 2 = 100, and
                            // the 48-pixel logo is drawn at that point on the bordered canvas.
                            val centerX: Int = (codeWidth - 40) / 2
                            val centerY: Int = (codeHeight - 40) / 2

                            val logoScaleBitmap: Bitmap = Bitmap.createScaledBitmap(downloadIcon, 48, 48, false)

                            canvas.drawBitmap(logoScaleBitmap, centerX.toFloat(), centerY.toFloat(), null)

                        }

                        return@run borderedBitmap

                    }
                    catch(e: WriterException)
                    {

                        e.printStackTrace()

                    }

                    null

                }

                // If encoding or writing fails, file becomes null, so qrPath below becomes null as
                // well.
                if(qrCode != null)
                {

                    try
                    {

                        // PNG is lossless, so it ignores the quality value of 100.
                        val outputStream = FileOutputStream(file)

                        qrCode.compress(Bitmap.CompressFormat.PNG, 100, outputStream)

                        outputStream.flush()

                        outputStream.close()

                    }
                    catch(e: IOException)
                    {

                        e.printStackTrace()

                        file = null

                    }

                }
                else
                {

                    file = null

                }

            }

            // This line is skipped when the PNG already exists, and qrPath then keeps the computed
            // path.
            qrPath = file?.absolutePath

        }

        // The QR file path reaches the page inside the article JSON, as the downloadUrl field
        // placed behind a fixed URL prefix.
        articleDetailInfo?.downloadUrl = "https://local.temp$qrPath"

        // With no article, the page still receives an empty JSON object.
        val jsonData: String = if (articleDetailInfo != null) toJson(articleDetailInfo) else "{}"

        // The same JSON is stored as window.articleData and also passed to window.loadData. The
        // result callback is null, so nothing waits for the script to finish.
        webView?.evaluateJavascript("window.articleData=$jsonData; window.loadData($jsonData)", null)

        // If the web view is missing, detached or not yet laid out, a message is posted to the
        // handler instead, unless isScreenShotExecuted is already true. A laid-out view only
        // produces a log line.
        if(webView == null || !webView.isAttachedToWindow || !webView.isLaidOut)
        {

            if(!isScreenShotExecuted.get())
            {

                snapshotShareHandler
                    ?.obtainMessage(MESSAGE_START_SHARE)
                    ?.sendToTarget()

            }

        }
        else
        {

            AppLogger.info(TAG, "receiveArticleDetailData: webview attached to window!")

        }

    }

    /**
     * The measurements come from the webView argument, while the slices are drawn from and
     * scrolled in mWebView. onResult receives the saved JPEG path, or null whenever capture or
     * saving fails. The early nulls are delivered synchronously on the calling thread, and
     * coroutine results are delivered on the main thread.
     */
    fun startScreenShot(webView: WebView?, onResult: (String?) -> Unit)
    {

        val webViewLayoutWidth: Int = webView?.measuredWidth ?: 0
        val webViewLayoutHeight: Int = webView?.measuredHeight ?: 0
        val webViewContentHeight: Int = webView?.contentHeight ?: 0

        // A zero width, height or content height, which is the case for a null web view, goes
        // straight to onResult(null).
        if(webViewLayoutWidth > 0 && webViewLayoutHeight > 0 && webViewContentHeight > 0)
        {

            // At 50000 or more content units the page is not captured, and the caller receives
            // null.
            if(webViewContentHeight >= 50000)
            {

                AppLogger.info(TAG, "当前截取的高度为${webViewContentHeight}，直接分享链接")

                onResult(null)

                return

            }

            val webViewContentPixelHeight: Int = DimensionUtils.dpToPx(requireContext(), webView?.contentHeight ?: 0).toInt()

            // Example: 5000 px of content in a 2000 px view leaves 1000 px for the last screen, so
            // the count is 5000 / 2000 + 1 = 3. An exact multiple such as 4000 px gives 2 pages
            // and a lastScreenHeight of 0.
            val lastScreenHeight: Int = webViewContentPixelHeight % webViewLayoutHeight

            screenShotPageCount = webViewContentPixelHeight / webViewLayoutHeight + (if (lastScreenHeight != 0) 1 else 0)

            // Output image width in pixels; heights are scaled by the same ratio
            val requiredCanvasDrawWidth: Int = 760
            // For a 1080 px wide view the ratio is 760 / 1080 ≈ 0.704. A 2000 px screen then
            // becomes a 1407 px slice, and 5000 px of content becomes a 3518 px tall canvas.
            val scaleRatio: Float = requiredCanvasDrawWidth.toFloat() / webViewLayoutWidth
            val requiredPerPageCanvasDrawHeight: Int = (webViewLayoutHeight * scaleRatio).toInt()
            val requiredCanvasTotalDrawHeight: Int = (webViewContentPixelHeight * scaleRatio).toInt()

            // Very wide views can round these heights down to 0, which falls through to the null
            // result below.
            if(requiredPerPageCanvasDrawHeight > 0 && requiredCanvasTotalDrawHeight > 0)
            {

                mSnapshotJob?.let {

                    if(!it.isCancelled)
                    {

                        it.cancel()

                    }

                    mSnapshotJob = null

                }

                // The job runs in the view model's scope on the IO dispatcher. Drawing and
                // scrolling a view must happen on the main thread, so each capture and each
                // scrollBy is wrapped in withContext(Dispatchers.Main).
                mSnapshotJob = viewModel.launchInViewModel(Dispatchers.IO) {

                    // One canvas covers the whole page and is filled white first, so any area that
                    // is never drawn stays white.
                    val bitmap: Bitmap = Bitmap.createBitmap(requiredCanvasDrawWidth, requiredCanvasTotalDrawHeight, Bitmap.Config.RGB_565)
                    val canvas: Canvas = Canvas(bitmap)
                    canvas.drawColor(Color.WHITE)

                    var pageIndex: Int = 0

                    // Draw the page screen by screen, scrolling the web view between captures
                    while(pageIndex < screenShotPageCount)
                    {

                        val isLastPage: Boolean = pageIndex == screenShotPageCount - 1
                        // Every slice is a full screen except a short final one, and the draw
                        // height is that height scaled, e.g. 1000 px becomes 703 px.
                        val requiredBitmapHeight: Int = if (isLastPage && lastScreenHeight != 0) lastScreenHeight else webViewLayoutHeight
                        val requiredDrawHeight: Int = (requiredBitmapHeight * scaleRatio).toInt()

                        // Layout is checked before each capture and again before each scroll,
                        // because the web view can be released while the coroutine runs. Any break
                        // leaves pageIndex short of the count, and the result is then null.
                        if(mWebView?.isLaidOut != true)
                        {

                            break

                        }

                        // drawToBitmap throws for a view that is not laid out, which is why takeIf
                        // is used. A null result ends the loop.
                        val pageBitmap: Bitmap = withContext(Dispatchers.Main) { mWebView?.takeIf { it.isLaidOut }?.drawToBitmap(Bitmap.Config.RGB_565) } ?: break

                        // Every capture is scaled to the full 760 ×
                        // requiredPerPageCanvasDrawHeight slice size, including the last one, and
                        // the unscaled capture is recycled right after.
                        val scaledPageBitmap: Bitmap? = Bitmap.createScaledBitmap(pageBitmap, requiredCanvasDrawWidth, requiredPerPageCanvasDrawHeight, true)

                        if(!pageBitmap.isRecycled)
                        {

                            pageBitmap.recycle()

                        }

                        if(scaledPageBitmap == null)
                        {

                            break

                        }

                        // Slice n is drawn at y = n × slice height, e.g. at 0, 1407 and 2814 for
                        // three slices.
                        canvas.withTranslation(0f, pageIndex.toFloat() * requiredPerPageCanvasDrawHeight) {

                            if(!isLastPage)
                            {

                                drawBitmap(scaledPageBitmap, 0f, 0f, null)

                            }
                            else
                            {

                                // With 703 px of new content in a 1407 px slice, source rows 704
                                // to 1407 are copied to rows 0 to 703 at offset 2814. The copy
                                // ends at 3517, inside the 3518 px canvas.
                                AppLogger.info(TAG, "====> 绘制最后一屏")

                                // Only the bottom part of the last capture is new content
                                drawBitmap(
                                    scaledPageBitmap,
                                    Rect(0, requiredPerPageCanvasDrawHeight - requiredDrawHeight, scaledPageBitmap.width, requiredPerPageCanvasDrawHeight),
                                    Rect(0, 0, scaledPageBitmap.width, requiredDrawHeight),
                                    null
                                )

                            }

                        }

                        if(!scaledPageBitmap.isRecycled)
                        {

                            scaledPageBitmap.recycle()

                        }

                        if(mWebView?.isLaidOut != true)
                        {

                            break

                        }

                        withContext(Dispatchers.Main) {

                            // The scroll uses the unscaled screen height, so the next capture
                            // starts where this one ended.
                            mWebView?.scrollBy(0, requiredBitmapHeight)

                        }

                        pageIndex++

                        AppLogger.info(TAG, "===> 当前页码：$pageIndex, ${pageIndex.toFloat() * requiredPerPageCanvasDrawHeight}")

                    }

                    // Any early break from the loop is reported as null, and no partial image is
                    // saved.
                    if(pageIndex != screenShotPageCount)
                    {

                        withContext(Dispatchers.Main) {

                            onResult(null)

                        }

                        return@launchInViewModel

                    }

                    // requireContext needs the fragment to still be attached when the coroutine
                    // reaches this point.
                    val context: Context = requireContext()
                    val fileName: String = "ScreenShot_${System.currentTimeMillis()}.jpeg"

                    // The path falls back to the external cache and then to an empty base, which
                    // yields "/ScreenShots".
                    val cacheDirPath: String = context.cacheDir?.path ?: context.externalCacheDir?.path ?: ""
                    val saveDirPath: String = "$cacheDirPath/ScreenShots"

                    val shareImagePath: String? = run {

                        if(fileName.isEmpty() || saveDirPath.isEmpty() || saveDirPath == "/images")
                        {

                            return@run null

                        }

                        try
                        {

                            val byteStream = ByteArrayOutputStream()

                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteStream)

                            // Lower the quality until the image is at most 1 MB
                            var quality: Int = 90

                            // Size is measured in whole kilobytes. 1,100,000 bytes is 1074 KB and
                            // triggers a retry at quality 90, then 80 and so on, while 1,049,599
                            // bytes rounds down to 1024 and stops the loop.
                            while(byteStream.toByteArray().size / 1024 > 1024f)
                            {

                                byteStream.reset()

                                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteStream)

                                quality -= 10

                            }

                            // The whole ScreenShots directory is deleted before writing, so only
                            // the newest screenshot remains on disk.
                            val saveDir = File(saveDirPath)

                            if(saveDir.exists())
                            {

                                saveDir.deleteRecursively()

                            }

                            saveDir.mkdirs()

                            val imageFile = File(saveDirPath, fileName)

                            if(imageFile.exists())
                            {

                                imageFile.delete()

                            }

                            imageFile.createNewFile()

                            // use closes the stream even if write throws, and the catch below then
                            // returns null.
                            FileOutputStream(imageFile).use { fileStream ->

                                fileStream.write(byteStream.toByteArray())

                                fileStream.flush()

                            }

                        }
                        catch(e: Exception)
                        {

                            AppLogger.error("ImageSave", "saveBitmap Error: $e")

                            return@run null

                        }

                        // This is reached only after a successful write.
                        val savedPath: String = saveDirPath + File.separator + fileName

                        AppLogger.debug("saveBitmap", "分享图片保存地址：$savedPath")

                        savedPath

                    }

                    withContext(Dispatchers.Main) {

                        onResult(shareImagePath)

                    }

                }

                return

            }

            AppLogger.info(TAG, "计算的绘制宽度、高度为0的情况，直接分享链接")

            onResult(null)

            return

        }

        AppLogger.info(TAG, "计算的绘制宽度、高度为0的情况，直接分享链接")

        onResult(null)

    }

    /**
     * It uses the parcelled article when one is present and otherwise fetches it by articleId. A
     * failed fetch and a missing or empty id both call the result callback and show the
     * share_content_error snack bar. A successful fetch is stored in the view model and passed to
     * setupWebView.
     */
    override fun initPageTiming()
    {

        super.initPageTiming()

        val articleId: String? = viewModel.articleId

        if(viewModel.articleDetailInfo == null)
        {

            if(!articleId.isNullOrEmpty())
            {

                viewModel.loadArticleDetail(articleId) {

                    if(it is ErrorResult)
                    {

                        onHandleShareResultCallback?.invoke()

                        showSnackBarResByContext(requireContext(), R.string.share_content_error)

                    }
                    else
                    {

                        // Null data is accepted and reaches setupWebView as null.
                        viewModel.articleDetailInfo = (it as SuccessResult<*>).dataResult as ArticleDetailInfo?

                        setupWebView(viewModel.articleDetailInfo)

                    }

                }

            }
            else
            {

                onHandleShareResultCallback?.invoke()

                showSnackBarResByContext(requireContext(), R.string.share_content_error)

            }

        }
        else
        {

            setupWebView(viewModel.articleDetailInfo)

        }

    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ContainerBinding
        get() = ContainerBinding::inflate

    /**
     * Whole-document drawing is a global WebView setting that must be enabled before any WebView
     * exists, so the call comes before super.onCreate and before onCreateView builds the web view.
     * The handler created here is removed again in onDestroyView.
     */
    override fun onCreate(savedInstanceState: Bundle?)
    {

        // Needed to draw the whole page content, not only the visible part
        WebView.enableSlowWholeDocumentDraw()

        super.onCreate(savedInstanceState)

        snapshotShareHandler = ShareArticleHandler(this)

    }

    /**
     * The web view is built with the activity context only when none is held, at match-parent size
     * and pinned to the parent's top, start and end. Detaching it with removeAllViews empties the
     * whole former parent, not just the web view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {

        val layoutView = super.onCreateView(inflater, container, savedInstanceState)

        if(mWebView == null)
        {

            mWebView = WebView(requireActivity()).apply {

                id = View.generateViewId()
                isVerticalScrollBarEnabled = false
                isHorizontalScrollBarEnabled = false

                layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {

                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID

                }

            }

        }

        // A reused web view must be detached from its previous container first
        if(mWebView?.parent != null)
        {

            (mWebView?.parent as? ViewGroup)?.removeAllViews()

        }

        binding.rootContainer.apply {

            val webView: WebView = mWebView!!

            WebViewUtils.setAlgorithmicDarkening(webView, false)

            addView(webView)

        }

        return layoutView

    }

    /**
     * Pending handler messages and the capture job are stopped first, so neither one touches the
     * web view after this point. The finally block clears the bridge and the callback and releases
     * the web view even if removing the interface throws.
     */
    override fun onDestroyView()
    {

        snapshotShareHandler?.removeCallbacksAndMessages(null)
        snapshotShareHandler = null

        mSnapshotJob?.let {

            if(!it.isCancelled)
            {

                it.cancel()

            }

        }

        mSnapshotJob = null

        try
        {

            mWebView?.removeJavascriptInterface(IMAGE_LOAD_SPY_JAVASCRIPT_INTERFACE_NAME)

        }
        finally
        {

            imgLoadSpyJsInterface = null
            onHandleShareResultCallback = null

            mWebView?.let { with(WebViewLifecycleUtils) { it.release() } }

            mWebView = null

        }

        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {

        super.onViewCreated(view, savedInstanceState)

        // Missing arguments leave articleId null, and a missing key gives an empty string. Without
        // a parcelled article the share is marked LISTING, which changes the analytics tag and
        // payload and the pending intent in shareArticle.
        viewModel.articleId = arguments?.getString(ARG_KEY_ARTICLE_ID, "")
        viewModel.articleDetailInfo = arguments?.let { BundleCompat.getParcelable(it, ARG_KEY_ARTICLE_DETAIL, ArticleDetailInfo::class.java) }

        if(viewModel.articleDetailInfo == null)
        {

            newsMediaType = NewsMediaType.LISTING

        }

    }

    /**
     * The callback is stored until onDestroyView clears it.
     */
    fun setOnHandleShareResultCallback(callBack: () -> Unit)
    {

        this.onHandleShareResultCallback = callBack

    }

    /**
     * The image path is used only when filePath names an existing file. Otherwise the article URL,
     * with UTM parameters added by ShareUtils, is shared as text. Both branches launch through
     * shareLauncher, so onShareResult runs when the chooser returns.
     */
    fun shareArticle(articleDetailInfo: ArticleDetailInfo?, filePath: String?)
    {

        val articleId: String? = articleDetailInfo?.documentId

        shareTitle = articleDetailInfo?.headline ?: ""

        val pendingIntent: PendingIntent = ShareArticleReceiver.createShareArticlePendingIntent(requireContext(), shareTitle, newsMediaType)

        var content: String = ""

        // For a non-ARTICLE type the tag is the cue id instead of the document id, and a timing
        // payload is added. The format payload uses the same file check that picks the share type.
        analyzeTracker.recordShareEvent { helperImplementation ->
            helperImplementation.addNewsDocumentUUID(articleId)
            helperImplementation.addTag(if(newsMediaType != NewsMediaType.ARTICLE) articleDetailInfo?.getArticleCueId() else articleId)
            helperImplementation.addExtendedPayload("type", "article")
            if(newsMediaType != NewsMediaType.ARTICLE) helperImplementation.addExtendedPayload("timing", "time_capsule")
            if(!filePath.isNullOrEmpty() && File(filePath).exists())
            {

                helperImplementation.addExtendedPayload("format", "image")

            }
        }

        if(!filePath.isNullOrEmpty() && File(filePath).exists())
        {

            content = articleDetailInfo?.headline ?: ""

            val uri: Uri = ContextUtils.getUriForFile(requireContext(), File(filePath))

            try
            {

                // The read-grant flag is set on both the inner intent and the chooser so the
                // chosen app can open the content URI. The chooser notifies the pending intent's
                // IntentSender of the selected target.
                val shareIntent: Intent = Intent(Intent.ACTION_SEND)
                    .setType("image/*")
                    .putExtra(Intent.EXTRA_STREAM, uri)

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {

                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                }

                val chooserIntent: Intent = Intent.createChooser(shareIntent, content, pendingIntent.intentSender)

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {

                    chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                }

                shareLauncher.launch(chooserIntent)

            }
            catch(e: Exception)
            {

                // A failure here is only logged, and the chooser does not open.
                AppLogger.error("ShareUtils", "fun[shareImageWithResult]: $e")

            }

        }
        else
        {

            // A null URL leaves content empty, so the template is filled with only the headline.
            articleDetailInfo?.url?.let { content = ShareUtils.addShareUtmParams(it) }

            ShareUtils.shareTextWithResult(pendingIntent, shareLauncher, articleDetailInfo?.headline ?: "", getString(

                R.string.share_type_choose_dialog_share_content_template,

                articleDetailInfo?.headline ?: "", content

            ))

        }

    }

    /**
     * Nothing happens when no web view is held. The bridge is registered under "android" before
     * loadUrl, because a JavaScript interface becomes visible to pages only from the next load.
     * The client's callback then runs loadArticleIntoWebView with the same article.
     */
    fun setupWebView(articleDetailInfo: ArticleDetailInfo?)
    {

        val webView: WebView? = mWebView

        if(webView == null)
        {

            return

        }

        webView.apply {

            settings.apply {

                javaScriptEnabled = true
                domStorageEnabled = true
                allowContentAccess = true
                allowFileAccess = true
                blockNetworkImage = false

                blockNetworkLoads = false
                offscreenPreRaster = true

                loadsImagesAutomatically = true
                defaultTextEncodingName = "utf-8"

            }

            webChromeClient = ShareWebChromeClient()

            webViewClient = ShareWebViewClient(context, this@ShareArticleFragment.appApiRepo) { view, _ ->

                loadArticleIntoWebView(articleDetailInfo, view)

            }

            // The bridge object is created once and reused on later calls.
            if(imgLoadSpyJsInterface == null)
            {

                imgLoadSpyJsInterface = ShareWebBridge(this@ShareArticleFragment)

            }

            addJavascriptInterface(imgLoadSpyJsInterface!!, IMAGE_LOAD_SPY_JAVASCRIPT_INTERFACE_NAME)

            loadUrl("https://appassets.androidplatform.net/assets/hybrid/share/share.html")

            AppLogger.info(TAG, "加载了网页分享截图模板: https://appassets.androidplatform.net/assets/hybrid/share/share.html")

        }

    }

}
