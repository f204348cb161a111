package com.zb.sph.zaobaochina.ui.page.article.news

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import com.zb.sph.zaobaochina.data.news.list.LinkInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.UIState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The author news list page opened from a sitemap link without an author shows the link's author card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // a plain Application: the app's own opens the ObjectBox store at start, which Arm lacks (README)
class AuthorNewsListAuthorTest {

    @Test
    fun firstLaunchBuildsAuthorFromLink() {
        val viewModel = ArticleViewModel()
        val state = mutableStateOf(viewModel.uiState.value as UIState)
        val link = LinkInfo(type = "sitemap", targetId = "a1", targetName = "张三", targetUrl = "zhangsan")

        AuthorClickAction(viewModel, null, link, state).invoke()

        val author = (viewModel.uiState.value as UIState).authorCardInfo?.item?.author
        assertEquals("张三", author?.name)
        assertEquals("zhangsan", author?.code)
    }
}
