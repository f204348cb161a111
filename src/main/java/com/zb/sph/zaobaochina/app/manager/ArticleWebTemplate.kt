/*
 * Loads the article HTML template from assets and holds the base URLs and the font-URL pattern
 * used with it.
 */
package com.zb.sph.zaobaochina.app.manager

import android.content.Context
import android.os.Build
import kotlin.io.use
import kotlin.text.Charsets
import kotlin.text.Regex
import kotlin.text.RegexOption

object ArticleWebTemplate {
    /**
     * The default domain that WebViewAssetLoader serves app assets from.
     */
    const val ASSETS_BASE_URL = "https://appassets.androidplatform.net/assets/"
    const val ARTICLE_WEB_TEMPLATE_BASE_URL = "https://www.newsportal.example"
    const val ARTICLE_SHARE_TEMPLATE_URL = "${ASSETS_BASE_URL}hybrid/share/share.html"
    /**
     * Dots in the base URL are escaped so they match only literal dots. E.g.
     * .../app-local-fonts/NotoSansSC-Bold.otf matches, case is ignored, and the name part may not
     * contain a dot.
     */
    private val ArticleWebTemplateFontURLRegex =
        Regex(
            "^${ARTICLE_WEB_TEMPLATE_BASE_URL.replace(
                ".",
                "\\."
            )}/app-local-fonts/NotoSansSC-[^.]+\\.otf$",
            RegexOption.IGNORE_CASE
        )

    /**
     * Reads the whole asset, closes it through use and decodes it as UTF-8; readAllBytes is used
     * only on API 33 and up.
     */
    fun loadArticleTemplate(context: Context): String {
        return context.resources.assets.open("hybrid/article.html").use { stream ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                stream.readAllBytes()
            } else {
                stream.readBytes()
            }
        }.toString(Charsets.UTF_8)
    }

    fun getArticleWebTemplateFontURLRegex(): Regex {
        return ArticleWebTemplateFontURLRegex
    }
}
