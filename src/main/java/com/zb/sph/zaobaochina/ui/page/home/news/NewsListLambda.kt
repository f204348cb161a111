/*
 * Implements a three-argument function whose meaning depends on kind, with the first, second and
 * third fields carrying the captured values for that kind. With kind 0 it passes a list, author
 * info and extra data to a callback held in a State, and launches a coroutine with the view model
 * if that callback is present. With any other kind it runs as a composable body: it reads the
 * Composer and change flags from its second and third arguments, remembers an event handler built
 * from the view state and the list state, and passes that handler to the header builder.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.zb.sph.zaobaochina.data.news.ExtraData
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEventHandler as NewsCardViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * kind 为 0 时是作者点击回调 (list, authorInfo, extraData)，
 * 其他值时是列表头部 item 的内容。
 */
class NewsListLambda(
    @JvmField val first: Any?,
    @JvmField val kind: Int,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Each branch casts the fields and arguments to the types its kind expects. A mismatched
        // value throws ClassCastException.
        when (kind) {
            0 -> {
                val coroutineScope = first as CoroutineScope
                val callbackState = second as State<Function3<Any?, Any?, Any?, Any?>?>
                val viewModel = third as NewsListViewModel
                val list = p1 as List<*>?
                val authorInfo = p2 as NewsAuthorInfo?
                val extraData = p3 as ExtraData?

                callbackState
                    .value
                    ?.invoke(list, authorInfo, extraData)
                // The State is read again after the call, so the coroutine starts only if a
                // callback is still present at that point.
                if (callbackState.value != null) {
                    coroutineScope.launch(
                        block = `NewsListContentViewKt$NewsListContentView$6$1$1$1$1`(viewModel, null)
                            as suspend CoroutineScope.() -> Unit
                    )
                }
            }

            else -> {
                val itemHeaderBuilder = first as Function3<Any?, Any?, Any?, Any?>
                val newsCardViewState = second as NewsCardViewState
                val listState = third as LazyListState
                val composer = p2 as Composer
                val changed = p3 as Int
                // The flags are masked with 0x11. For example, changed = 16 leaves 16 and passes
                // false, so the composer may skip. changed = 17 leaves 17 and passes true, so the
                // body runs.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1651360214, changed, -1,
                            "com.zb.sph.zaobaochina.ui.page.home.news.ContentView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (NewsListContentView.kt:508)"
                        )
                    }
                    // Both inputs are checked with or, not ||, so each comparison is recorded in
                    // the composer even when the first one already reports a change.
                    val handlerChanged = composer.changedInstance(newsCardViewState) or composer.changed(listState)
                    var eventHandler = composer.rememberedValue()
                    // A new handler is made when either input changed or the slot still holds
                    // Composer.Empty on first composition. Otherwise the remembered handler is
                    // reused.
                    if (handlerChanged || eventHandler === Composer.Empty) {
                        eventHandler = androidx.work.impl.model.d(newsCardViewState, listState, 28)
                        composer.updateRememberedValue(eventHandler)
                    }
                    // The header builder gets the handler, the same composer, and 0 as its change
                    // flags.
                    itemHeaderBuilder.invoke(eventHandler as Function1<*, *>, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Both branches end here and return Unit to satisfy the Function3 return type.
        return Unit
    }
}
