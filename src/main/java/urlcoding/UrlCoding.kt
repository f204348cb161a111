package urlcoding

import android.util.Base64
import weburl.WebUrlPatterns

/** The article id of an article page address (its "story<n>-<id>" part); any other string is kept as it is. */
fun String.toArticleKey(): String =
    WebUrlPatterns.articleUrlRegex.matchEntire(this)?.groupValues?.getOrNull(4) ?: this

/**
 * A link parameter the web page sent Base64-encoded (URL-safe alphabet), decoded to text. Throws
 * IllegalArgumentException when the value is not Base64; callers keep the value as it came then.
 */
fun String.decodeParam(): String =
    String(Base64.decode(this, Base64.URL_SAFE or Base64.NO_WRAP), Charsets.UTF_8)

/** 对 http(s) 链接先去掉查询部分，再做 Base64 编码. */
fun toBase64Encode(value: String): String {
    var text = value
    // Only http(s) strings lose everything from the first '?', fragment included. Other
    // strings keep their query.
    if (Regex("^https?://.+").matches(text) && text.contains("?")) {
        text = text.split("?").first()
    }
    val bytes = text.toByteArray(Charsets.UTF_8)
    // DEFAULT wraps the output at 76 characters and ends it with a newline.
    val encoded = Base64.encode(bytes, Base64.DEFAULT)
    return String(encoded, Charsets.UTF_8)
}
