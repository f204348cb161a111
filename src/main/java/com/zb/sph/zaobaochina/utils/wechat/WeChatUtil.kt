/*
 * Shares a web page to WeChat with a thumbnail. shareToWeChat creates and registers the IWXAPI on
 * first use and keeps it in the api field for later calls. It shows a snackbar and stops when
 * WeChat reports as not installed. Otherwise it launches a coroutine on the given scope that
 * downloads and scales the image, or falls back to the bundled default icon. It then builds and
 * sends the request on the main dispatcher. The companion getWeChatUtil gets the instance through
 * the Hilt entry point.
 */
package com.zb.sph.zaobaochina.utils.wechat

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.ContextCompat
import app.context.lookup.ContextServiceLocator
import app.helpers.AppHelpers
import logging.AppLogger
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.utils.view.showSnackBarResByContext
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WeChatUtil(
    private val context: Context,
    private val coroutineScope: CoroutineScope
) {

    /**
     * Created on the first shareToWeChat call and reused afterwards. isRegistered holds whether
     * registerApp returned true.
     */
    private var api: IWXAPI? = null
    private var isRegistered = false

    /**
     * 下载图片并生成缩略图
     */
    private fun downloadThumbnail(url: String): ByteArray? {
        // Any failure, including a stream that does not decode (bitmap!! then throws), is caught
        // and becomes null.
        return try {
            val imageUrl = URL(url)
            val conn = FirebasePerfUrlConnection.instrument(imageUrl.openConnection()) as HttpURLConnection
            // 10-second connect and read timeouts cap how long the share coroutine waits on the
            // image.
            conn.connectTimeout = 10000
            conn.readTimeout = 10000
            conn.requestMethod = "GET"

            val bitmap = try {
                conn.inputStream.use { input -> BitmapFactory.decodeStream(input) }
            } finally {
                conn.disconnect()
            }
            val width = bitmap!!.width
            val height = bitmap.height
            val maxSize = 150f // 微信缩略图推荐大小

            // 计算缩放比例
            val scale = minOf(maxSize / width, maxSize / height)
            // The scale fits the longer side to 150 px. For example, 600x300 gives min(0.25, 0.5)
            // = 0.25, so the thumbnail is 150x75. A smaller image is scaled up.
            val matrix = Matrix().apply { postScale(scale, scale) }

            // 生成缩略图
            val scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)

            // 转换为字节数组
            val output = ByteArrayOutputStream()
            // JPEG at quality 80 keeps the thumbnail small but drops any transparency.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, output)
            val bytes = output.toByteArray()
            output.close()
            bytes
        } catch (e: Exception) {
            logMessage("下载图片出错：$e")
            null
        } as ByteArray?
    }

    private fun logMessage(message: String) {
        AppLogger.info("WeChatShare", message)
    }

    /**
     * 分享到微信
     * @param scene 分享场景（聊天界面或朋友圈）
     * @param title 分享标题
     * @param description 分享描述
     * @param imgUrl 缩略图URL
     * @param webpageUrl 分享链接
     */
    fun shareToWeChat(
        scene: Int,
        title: String,
        description: String?,
        imgUrl: String?,
        webpageUrl: String
    ) {
        // If createWXAPI returned null, the next call tries again. Otherwise creation and
        // registration happen once per instance.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)
            isRegistered = api != null && api!!.registerApp("YOUR_WECHAT_APP_ID")
        }
        // A null api gives null here, not false, so the share goes on, and the later sendReq safe
        // call takes the failure branch.
        if (api?.isWXAppInstalled == false) {
            showSnackBarResByContext(context, R.string.share_type_choose_dialog_share_no_wechat)
            return
        }

        // Written inside the coroutine and read later on the main dispatcher, so it is a captured
        // mutable local shared by both steps.
        var thumbData: ByteArray? = null

        // 2. 在协程中异步下载图片
        AppHelpers.launchWithHandler(coroutineScope, exceptionHandler = { _, throwable -> logMessage("$throwable") }) {
            try {
                // 2. 同步下载缩略图
                val imageDownloadSuccess = if (!imgUrl.isNullOrEmpty()) {
                    thumbData = downloadThumbnail(imgUrl)
                    // An empty byte array counts as a failed download, just like null.
                    thumbData?.isNotEmpty() == true
                } else false

                if (!imageDownloadSuccess) {
                    // The default icon is cast to BitmapDrawable and encoded as PNG at quality
                    // 100, which is lossless.
                    val defaultIconBitmap = (ContextCompat.getDrawable(context, R.mipmap.ic_share_default) as BitmapDrawable).bitmap
                    val byteArray = ByteArrayOutputStream().use { stream ->
                        defaultIconBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                        stream.toByteArray()
                    }
                    thumbData = byteArray
                }

                // 3. 在主线程发送分享请求
                withContext(Dispatchers.Main) {
                    // Errors while building or sending the request are only logged here and do not
                    // reach the outer catch that retries.
                    try {
                        // 3. 配置分享内容
                        val webpage = WXWebpageObject()
                        webpage.webpageUrl = webpageUrl

                        val wxMediaMessage = WXMediaMessage(webpage).apply {
                            this.title = title
                            // A null or empty description is replaced by the
                            // share_default_description string.
                            if (!description.isNullOrEmpty())
                                this.description = description
                            else {
                                this.description = context.getString(R.string.share_default_description)
                            }
                            thumbData?.let { this.thumbData = it }
                        }

                        // 4. 构建请求并发送
                        val req = SendMessageToWX.Req().apply {
                            this.message = wxMediaMessage
                            this.scene = scene
                        }

                        // 5. 发送请求并处理结果
                        if (api?.sendReq(req) == true) {
                            logMessage("微信分享请求发送成功")
                        } else {
                            logMessage("微信分享请求发送失败")

                        }
                    } catch (e: Exception) {
                        logMessage("微信分享异常: ${e.message}")
                    }
                }
            } catch (e: Exception) {
                // 切换到主线程
                withContext(Dispatchers.Main) {
                    // Any exception before the main-thread step is logged, and the share restarts
                    // with imgUrl null. That skips the download and goes straight to the default
                    // icon.
                    logMessage("图片下载失败: ${e.message}")
                    // 不带缩略图重新分享
                    shareToWeChat(scene, title, description, null, webpageUrl)
                }
            }
        }
    }

    companion object {

        /**
         * Looks up the singleton through ContextServiceLocator. The !! throws if the entry point
         * lookup returns null.
         */
        fun getWeChatUtil(context: Context): WeChatUtil =
            ContextServiceLocator.getService(context, WeChatEntryPoint::class.java)!!.getWeChatUtil()

    }

}
