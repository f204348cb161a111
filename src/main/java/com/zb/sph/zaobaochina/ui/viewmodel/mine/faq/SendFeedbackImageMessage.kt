/*
 * Prepares and sends an image reply. Files over 1 MB are compressed into a timestamped copy next
 * to the source, and the final file's pixel size is read. The state is updated with an image reply
 * item, and the last list index is emitted. The upload then starts with a ReplySendHandler holding
 * that updated state and localId.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.faq

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.zb.sph.zaobaochina.utils.io.image.ImageCompressor
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * 发送图片消息到反馈系统
 * 支持重试发送
 *
 * @param imageFile 图片文件
 * @param localId 本地ID，用于标识消息
 * @param isRetrySend 是否为重发请求，true表示重发，false表示新发送
 *
 * 主要功能：
 * 1. 检查图片文件大小，如果超过1MB则进行压缩
 * 2. 获取图片的实际宽度和高度
 * 3. 将图片添加到反馈消息列表中
 * 4. 发送图片到服务器
 */
internal fun FeedbackDetailViewModel.sendFeedbackImageMessageBlock(
    imageFile: File,
    localId: Long,
    isRetrySend: Boolean
) {
    // The limit is 1,048,576 bytes. A file of 1,048,577 bytes is compressed, while one of exactly
    // 1,048,576 bytes is not.
    val shouldCompress = imageFile.length() > 1024 * 1024
    val originalFile: File
    if (shouldCompress) {
        val cacheFileName =
            imageFile.nameWithoutExtension + "_" + System.currentTimeMillis() + "." + imageFile.extension
        val cacheFile = File(imageFile.parentFile!!.absolutePath, cacheFileName)
        ImageCompressor.compressBitmapFile(
            filePath = imageFile.absolutePath,
            file = cacheFile,
            maxWidth = 720,
            maxHeight = 1080,
            quality = 10
        )
        // The source is deleted only when the compressed copy exists. Otherwise the uncompressed
        // source is sent.
        if (cacheFile.exists()) {
            imageFile.delete()
            originalFile = cacheFile
        } else {
            // compress failure, then use origin image
            originalFile = imageFile
        }
    } else {
        originalFile = imageFile
    }

    var imgWidth: Int? = null
    var imgHeight: Int? = null
    try {
        // 获取图片实际尺寸
        val bitmap: Bitmap? = BitmapFactory.decodeFile(
            originalFile.absolutePath
        )
        // The sizes stay null if decoding returns null. The bitmap is recycled because only its
        // dimensions are needed.
        imgWidth = bitmap?.width
        imgHeight = bitmap?.height
        if (bitmap != null && !bitmap.isRecycled) {
            bitmap.recycle()
        }
    } finally {
        // These steps run in finally, so the state update and upload still happen, with null
        // sizes, if decoding throws.
        val width = Ref.ObjectRef<Int?>().also { it.element = imgWidth }
        val height = Ref.ObjectRef<Int?>().also { it.element = imgHeight }
        val sendingMsgList = updateUiState { ImageReplyUpdater(isRetrySend, localId, width, height, originalFile)(it as FeedbackUiState) }
        emitFirstUnreadItemIndex((sendingMsgList as FeedbackUiState).feedbackList.lastIndex)
        val feedbackId = sendingMsgList.feedbackId
        feedbackApiRepo.replyImageContent(
            this, feedbackId, originalFile,
            ReplySendHandler(this, Ref.ObjectRef<Any>().also { it.element = sendingMsgList }, localId)
        )
    }
}
