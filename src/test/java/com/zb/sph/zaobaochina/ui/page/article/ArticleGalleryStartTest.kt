package com.zb.sph.zaobaochina.ui.page.article

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** From the program's start: the article's lead image opens the gallery, which shows the article's images with their captions. */
class ArticleGalleryStartTest : FromStartTest() {

    @Test
    fun theLeadImageOpensTheGalleryWithTheImagesAndCaptions() {
        AppHost.toArticle().use { scenario ->
            scenario.onActivity {
                val captions = AppHost.texts().count { it == "高铁 配图" }
                val image = AppHost.allNodes().first { "高铁 配图" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
                assertTrue(image.config[SemanticsActions.OnClick].action!!())
                AppHost.settle(5)
                // The app asks the article template for the body's images; the test answers as its script would
                // (Robolectric runs none): this body has no images.
                AppHost.webViews().map { shadowOf(it) }.filter { it.lastEvaluatedJavascript == "getArticleBodyImgList()" }
                    .forEach { it.lastEvaluatedJavascriptCallback.onReceiveValue("[]") }
                AppHost.settle()
                // The gallery: a pager of the article's one image, with its caption.
                assertTrue(AppHost.allNodes().any { it.config.getOrNull(SemanticsProperties.CollectionInfo)?.columnCount == 1 })
                assertTrue(AppHost.texts().count { it == "高铁 配图" } > captions)
            }
        }
    }
}
