/*
 * Renders one of two composable bodies, chosen by the int selector `a`, with `b`, `c` and `d`
 * holding that body's inputs as untyped values cast when it runs. The three invoke arguments are
 * the receiver scope, the composer and the change flags. Each branch builds its content lambda,
 * calls it with those arguments through asComposable, then returns Unit. Selector 2 draws an
 * author row with an avatar and a scrolling name. Any other value draws a pull-to-refresh list of
 * feedback history wired to the view model and back stack.
 */
package androidx.compose.material3.carousel

import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import coil3.compose.AsyncImage
import com.king.ultraswiperefresh.UltraSwipeRefresh
import com.king.ultraswiperefresh.rememberUltraSwipeRefreshState
import com.sg.selsadex.zb.network.core.manager.TaskDispatcher
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.feedback.FeedbackInfo
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo
import com.zb.sph.zaobaochina.ui.page.mine.faq.FaqRefreshAction
import com.zb.sph.zaobaochina.ui.page.mine.faq.FeedbackListItemContent
import com.zb.sph.zaobaochina.ui.viewmodel.article.UIState
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackHistoryUiState
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackHistoryViewModel
import com.zb.sph.zaobaochina.utils.view.rememberImagePlaceholderPainter
import dimens.LocalDimens
import app.theme.ColorPaletteLocals
import com.zb.sph.zaobaochina.core.compose.asComposable

/**
 * The constructor order is b, a, c, d, so the selector sits second. The types a caller passes in
 * b, c and d must match the casts of the branch that `a` selects, or invoke throws a
 * ClassCastException.
 */
class AuthorTitleAndFeedbackListContent(
    @JvmField val b: Any?,
    @JvmField val a: Int,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * The casts to State<UIState> and State<FeedbackHistoryUiState> cannot check their type
     * argument at runtime, so a wrong state type only fails later, when `.value` is read inside
     * the composable.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Any `a` other than 2 falls to the last branch, so an unknown selector renders the
        // feedback-history content. Selector 0 was library code (the carousel item's clip shape),
        // which the library holds; 1 is gone: its body stands in NativeAdRenderHandler's load
        // callback.
        when (a) {
            2 -> {
                // `b` may be null. The name and photo then come only from the author card in the
                // article state.
                val info = b as NewsAuthorInfo?
                val articleState = c as State<UIState>
                val avatarAlpha = d as MutableFloatState
                val content: @Composable RowScope.() -> Unit = {
                    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                        // Reading `articleState.value` inside the composable makes this row
                        // recompose whenever the article state changes.
                        val author = articleState.value.authorCardInfo?.item?.author
                        // Keyed on `author`, so a new TaskDispatcher is built only when the author
                        // changes. Its result is cast to String on the next line.
                        val fallbackName = remember(author) { TaskDispatcher(author, 14) }
                        // For example, `info.name` "A" is shown as is. With `info` null or its
                        // name null, the fallback's String is used.
                        val displayName = info?.name ?: fallbackName.invoke() as String
                        // An alpha of exactly 0 or an empty name hides both the avatar and the
                        // name. At 0.4, only the image is drawn at 40% opacity and the text stays
                        // opaque.
                        if (avatarAlpha.floatValue > 0f && displayName.isNotEmpty()) {
                            val defaultAvatar = rememberImagePlaceholderPainter(R.drawable.ic_default_author_avatar, R.drawable.ic_default_author_avatar_night)
                            // The same default painter serves as placeholder, error and fallback,
                            // so a loading photo, a failed photo or a null model all show the
                            // default avatar.
                            AsyncImage(
                                model = info?.photo ?: author?.photo,
                                contentDescription = displayName + "照片",
                                modifier = Modifier
                                    .padding(end = LocalDimens.current.baseSpacing)
                                    .size(LocalDimens.current.avatarSize)
                                    .clip(CircleShape),
                                placeholder = defaultAvatar,
                                error = defaultAvatar,
                                fallback = defaultAvatar,
                                contentScale = ContentScale.Crop,
                                alpha = avatarAlpha.floatValue,
                            )
                            // wrapContentSize lets the text keep its full width. Together with
                            // maxLines 1 and visible overflow, a long name stays on one line and
                            // scrolls through basicMarquee instead of being cut off.
                            Box(
                                Modifier.wrapContentSize().basicMarquee(),
                                contentAlignment = Alignment.Center
                            ) {
                                ZbText(
                                    text = displayName,
                                    type = TypographyType.Header4,
                                    color = ColorPaletteLocals.getLocalColorPallet().current.titleTextColor,
                                    overflow = TextOverflow.Visible,
                                    maxLines = 1,
                                )
                            }
                        }
                    }
                }
                // A composable lambda compiles to a function of its receiver, the composer and the change flags.
                asComposable<Function3<RowScope, Composer, Int, Unit>>(content).invoke(p1 as RowScope, p2 as Composer, p3 as Int)
                return Unit
            }

            else -> {
                // Fallback branch: `b` is the navigation back stack, `c` the view model and `d`
                // the feedback history state.
                val backStack = b as NavBackStack<NavKey>
                val viewModel = c as FeedbackHistoryViewModel
                val historyState = d as State<FeedbackHistoryUiState>
                // The refresh and load-more actions are the same FaqRefreshAction type with
                // selectors 0 and 1. They are remembered, and rebuilt only when the refresh state
                // or the view model changes.
                val content: @Composable BoxScope.() -> Unit = {
                    val refreshState = rememberUltraSwipeRefreshState()
                    val uiState = historyState.value
                    val onRefresh = remember(refreshState, viewModel) { FaqRefreshAction(refreshState, viewModel, 0) }
                    val onLoadMore = remember(refreshState, viewModel) { FaqRefreshAction(refreshState, viewModel, 1) }
                    // A row click opens that feedback's detail page, which reports back a result.
                    val onItemClick: (Int, FeedbackInfo) -> Unit = remember(viewModel, backStack) {
                        { index, info -> viewModel.startFeedbackDetailInfoPageForResult(backStack, index, info) }
                    }
                    UltraSwipeRefresh(state = refreshState, onRefresh = { onRefresh.invoke() }, onLoadMore = { onLoadMore.invoke() }) {
                        LazyColumn(Modifier.fillMaxSize()) {
                            // The item argument is ignored. Each row gets the whole list plus its
                            // index, so a list of three entries renders indices 0, 1 and 2, and an
                            // empty list renders no rows.
                            itemsIndexed(uiState.feedbackList) { index, _ ->
                                FeedbackListItemContent(uiState.feedbackList, uiState, onItemClick).invoke(this, index)
                            }
                        }
                    }
                }
                // A composable lambda compiles to a function of its receiver, the composer and the change flags.
                asComposable<Function3<BoxScope, Composer, Int, Unit>>(content).invoke(p1 as BoxScope, p2 as Composer, p3 as Int)
                return Unit
            }
        }
    }
}
