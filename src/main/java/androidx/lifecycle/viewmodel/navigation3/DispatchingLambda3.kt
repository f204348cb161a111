/*
 * Routes one three-argument call to behaviour chosen by an integer key fixed at construction, with
 * the captured value acting as receiver or context. Keys 0 to 11 each have a case and every other
 * key takes the final branch. Some cases forward straight to static helpers. Others build a
 * composable lambda and call it through a cast to a plain function type. Key 4 holds the only real
 * logic: it derives a search page title from loaded article cards and records the search keywords.
 */
package androidx.lifecycle.viewmodel.navigation3

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavType
import androidx.navigation.serialization.RouteBuilder
import androidx.navigation.serialization.RouteSerializerKt
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.scene.SceneSetupNavEntryDecorator
import androidx.navigation3.scene.SharedEntryInSceneNavEntryDecorator
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.sg.selsadex.zb.common.compose.ComposeUtils
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.CircleCheckStyle
import com.cyletor.theme.ui.base.ZbCheckBox
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.core.ui.widget.container.customRefreshFooter
import com.zb.sph.zaobaochina.data.news.list.KeywordInfo
import com.zb.sph.zaobaochina.data.news.list.LinkInfoType
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.activity.HostActivity
import com.zb.sph.zaobaochina.ui.page.home.news.CaseDispatcher
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleSearchViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleState
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel
import dimens.LocalDimens
import kotlin.jvm.functions.Function3

/**
 * Three-argument callback that picks its behaviour by [_dispatchKey] and works on [_captured].
 * Composable bodies are run with the [Composer] and change flags passed as the second and third argument.
 */
@Suppress("UNCHECKED_CAST")
class DispatchingLambda3(
    val _captured: Any?,
    val _dispatchKey: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (_dispatchKey) {
        // The nullable casts let null arguments pass through to the helper. Key 1 casts to
        // non-null types, so a null p1 or p2 throws there.
        0 -> ViewModelStoreNavEntryDecorator.c(_captured as ViewModelStore?, p1 as NavEntry<Any>?, p2 as Composer?, p3 as Int?)
        1 -> RouteSerializerKt.d(_captured as RouteBuilder, p1 as Int, p2 as String, p3 as NavType<Any?>?)
        2 -> {
            val refreshState = _captured as UltraSwipeRefreshState
            val content: @Composable (UltraSwipeRefreshState) -> Unit = {
                refreshState.customRefreshFooter(null)
            }
            // This cast works because composable lambdas take the Composer and change flags as
            // trailing parameters. The body ignores the state passed as p1 and uses the captured
            // refreshState instead.
            val render = content as (UltraSwipeRefreshState, Composer, Int) -> Unit
            render(p1 as UltraSwipeRefreshState, p2 as Composer, p3 as Int)
        }
        3 -> HostActivity.updateSystemBars(_captured as HostActivity, p1 as Boolean, p2 as Boolean, p3 as Int?)
        4 -> {
            val list = p1 as List<NewsCardInfo>?
            val vm = _captured as ArticleSearchViewModel

            // Throws ClassCastException if the view model's state is not an ArticleState.
            val uiState = vm.uiState.value as ArticleState
            val initialParams = uiState.initialParams

            // Without a title yet, derive it from the loaded articles
            if (uiState.title.isNullOrEmpty() && !list.isNullOrEmpty()) {
                // Byline links are matched against each card's section; every other target type is
                // matched against the cards' keywords.
                if (initialParams?.linkInfo?.targetType == LinkInfoType.Byline.value) {
                    // A section matches when its name is non-empty and either the initial title is
                    // non-empty and targetName equals the name, or targetUrl is non-empty and
                    // equals the section's code or feed. For example, targetUrl "abc" matching
                    // section.code "abc" succeeds even with an empty title.
                    val targetSectionInfo: NewsCardInfo? = list.find { item ->
                        val section = item.item?.articleData?.section
                        section != null && !section.name.isNullOrEmpty() &&
                            (!initialParams?.title.isNullOrEmpty() && initialParams?.linkInfo?.targetName == section.name ||
                                !initialParams?.linkInfo?.targetUrl.isNullOrEmpty() &&
                                (initialParams?.linkInfo?.targetUrl == section.code || initialParams?.linkInfo?.targetUrl == section.feed))
                    }
                    // If no card matches, sectionName is null, so the title is set to null and
                    // tracking still runs with a null name.
                    val sectionName = targetSectionInfo?.item?.articleData?.section?.name
                    vm.updateUiState {
                        copy(title = sectionName)
                    }
                    vm.trackSearchKeywords(sectionName, initialParams?.linkInfo?.targetUrl)
                } else {
                    // Cards are scanned in list order. The first card with a matching keyword
                    // wins, and within that card find returns its first match.
                    var keywordInfo: KeywordInfo? = null
                    for (item in list) {
                        val result = item.item?.articleData?.keywords?.find { keyword ->
                            !keyword.name.isNullOrEmpty() &&
                                (!initialParams?.title.isNullOrEmpty() && initialParams?.linkInfo?.targetName == keyword.name ||
                                    !initialParams?.linkInfo?.targetUrl.isNullOrEmpty() &&
                                    (initialParams?.linkInfo?.targetUrl == keyword.code || initialParams?.linkInfo?.targetUrl == keyword.feed))
                        }
                        if (result != null) {
                            keywordInfo = result
                            break
                        }
                    }
                    val keywordName = keywordInfo?.name
                    // Unlike the byline branch, the title and tracking change only when a keyword
                    // was found.
                    if (keywordName != null) {
                        vm.updateUiState {
                            copy(title = keywordName)
                        }
                        vm.trackSearchKeywords(keywordName, initialParams?.linkInfo?.targetUrl)
                    }
                }
                // Re-reads the state after the updates above. For example, a byline with no
                // matching section leaves the title null, so initializing is cleared here.
                if ((vm.uiState.value as ArticleState).title.isNullOrEmpty()) {
                    vm.updateUiState {
                        copy(initializing = false)
                    }
                }
            } else {
                // Reached when a title already exists or the list is null or empty; the initial
                // params are tracked instead of a derived name.
                vm.trackSearchKeywords(initialParams?.title, initialParams?.linkInfo?.targetUrl)
            }
            Unit
        }
        5 -> {
            // Only the emptiness and size of the captured selection are read.
            val selectedItems = _captured as List<*>
            // An empty selection shows the plain delete label. Otherwise the count is formatted
            // in, so three selected items pass 3.
            val content: @Composable RowScope.() -> Unit = {
                val buttonText = if (selectedItems.isEmpty()) {
                    stringResource(R.string.bookmark_page_btn_delete)
                } else {
                    stringResource(R.string.bookmark_page_btn_delete_with_count, selectedItems.size)
                }
                ZbText(
                    text = buttonText,
                    typographyType = TypographyType.Button1,
                )
            }
            val render = content as (RowScope, Composer, Int) -> Unit
            render(p1 as RowScope, p2 as Composer, p3 as Int)
        }
        6 -> NewsListViewModel.handleFeedbackData(_captured as NewsListViewModel, p1 as List<NewsCardInfo>?, p2 as NewsAuthorInfo?, p3)
        7 -> {
            // A null captured value counts as unchecked because of the == true comparison, giving
            // the test tag "cb_check_box_false".
            val isBookmark = _captured as Boolean?
            val content: @Composable AnimatedVisibilityScope.() -> Unit = {
                ZbCheckBox(
                    isChecked = isBookmark == true,
                    checkboxStyle = CircleCheckStyle,
                    modifier = ComposeUtils.withTestTag(Modifier, "cb_check_box_${isBookmark == true}")
                        .size(LocalDimens.current.checkBoxSize),
                )
            }
            val render = content as (AnimatedVisibilityScope, Composer, Int) -> Unit
            render(p1 as AnimatedVisibilityScope, p2 as Composer, p3 as Int)
        }
        8 -> {
            (_captured as CaseDispatcher)(p1 as Throwable?)
            Unit
        }
        // Only p2 is forwarded here; p1 and p3 are ignored.
        9 -> androidx.compose.foundation.contextmenu.i_2(_captured as kotlinx.coroutines.sync.d?, p2, 20)
        10 -> {
            // All three arguments are ignored and the call returns Unit.
            val mutex = _captured as kotlinx.coroutines.sync.g
            mutex.f()
            Unit
        }
        // Every key outside 0 to 11 falls through to the shared-element decorator below, so an
        // unexpected key never throws on dispatch.
        11 -> SceneSetupNavEntryDecorator.c(_captured as Map<*, *>?, p1 as NavEntry<Any>?, p2 as Composer?, p3 as Int?)
        else -> SharedEntryInSceneNavEntryDecorator.b(_captured as SharedTransitionScope?, p1 as NavEntry<Any>?, p2 as Composer?, p3 as Int?)
    }
}
