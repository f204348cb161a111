/*
 * Maps an image path or URL to its MIME type, accepting only six common image extensions and
 * leaving the lookup to MimeTypeMap.
 */
package app.callback

import android.webkit.MimeTypeMap

/**
 * MIME 类型解析工具
 */
object MimeTypeResolver {

    /**
     * 根据文件路径/URL 推断图片 MIME 类型
     *
     * @return 匹配到的 MIME 类型，无匹配则返回 null
     */
    @JvmStatic
    fun getImageMimeType(url: String?): String? {
        if (url.isNullOrBlank()) return null
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
            .lowercase()
        if (extension.isEmpty() || extension !in listOf("jpeg", "jpg", "png", "gif", "webp", "bmp")) {
            return null
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }
}
