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
