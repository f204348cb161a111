package weburl

import android.os.Build

/** The news site's page addresses, as the web views and the link handler recognise them. */
object WebUrlPatterns {
    /** Any page of the news site. */
    val internalUrlRegex = "^https?://([^./]+\\.)?newsportal(\\.site)?\\.example.*$".toRegex()

    // The article id is capture group 4 in both variants. The named group only adds lookup by
    // name.
    val articleUrlRegex = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        "^(file|https?)://([^./]+\\.)?newsportal(\\.site)?\\.example/.+/story\\d+-(?<articleId>[^/?]+)(\\?.+)?$".toRegex()
    } else {
        "^(file|https?)://([^./]+\\.)?newsportal(\\.site)?\\.example/.+/story\\d+-([^/?]+)(\\?.+)?$".toRegex()
    }
    val keywordsUrlRegex = "^https?://([^./]+\\.)?newsportal(\\.site)?\\.example/keywords/([^/?]+)(\\?.+)?$".toRegex()
    val bylineUrlRegex = "^https?://([^./]+\\.)?newsportal(\\.site)?\\.example/byline/([^/?]+)(\\?.+)?$".toRegex()
}
