/*
 * Packs one of four callbacks into a single Function1. An index, a kind selector and five untyped
 * argument slots are stored at construction, and invoke casts the slots back to concrete types for
 * the branch that kind selects. The two secondary constructors fix kind at 1 or 0 and shuffle
 * their parameters into the slots, so the casts in invoke must stay matched to that order. Any
 * kind other than 0, 1 or 2 mounts a share fragment in a new full-screen container and returns a
 * disposable.
 */
package androidx.compose.foundation.lazy.grid

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.material3.`WideNavigationRailKt$WideNavigationRailLayout$1$2`
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import com.zb.sph.zaobaochina.data.share.ShareContentType
import com.zb.sph.zaobaochina.ui.page.article.detail.ScreenshotHintCard
import com.zb.sph.zaobaochina.ui.page.mine.bookmark.BookmarkComposables
import com.zb.sph.zaobaochina.ui.page.mine.bookmark.BookmarkListItemContent
import com.zb.sph.zaobaochina.ui.page.mine.bookmark.BoxedNewsCardTypeLookup
import com.zb.sph.zaobaochina.ui.page.mine.bookmark.KeyedItemLookup
import com.zb.sph.zaobaochina.ui.page.share.ScreenshotFragmentDisposable
import com.zb.sph.zaobaochina.ui.page.share.ShareArticleFragmentFactory
import com.zb.sph.zaobaochina.ui.page.share.ShareFragmentAttachListener
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardEventRouter
import kotlin.jvm.internal.Ref

/**
 * The slots are typed Any? so that one class can serve every kind; if kind and slot contents
 * disagree, the failure shows up only as a ClassCastException inside invoke.
 */
class u_2(
    @JvmField val index: Int,
    @JvmField val kind: Int,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val thirdArg: Any?,
    @JvmField val fourthArg: Any?,
    @JvmField val fifthArg: Any?
) : Function1<Any?, Any?> {

    // 宽导航栏布局的放置动作
    constructor(
        targetIndex: Int,
        rows: MeasureScope,
        arrangement: Ref.ObjectRef<*>,
        outerList: ArrayList<*>,
        hostView: Arrangement.Vertical,
        hostContainer: State<*>
    ) : this(targetIndex, 1, outerList, rows, arrangement, hostView, hostContainer)

    // 注入：预取项列表信息
    constructor(
        itemProvider: ArrayList<*>,
        itemPaddingBefore: Ref.IntRef,
        animationScheduler: List<*>,
        applyMeasureResultChanges: Function1<*, *>,
        layoutDirection: Int,
        offscreenItemIndices: LazyGridMeasureResult
    ) : this(layoutDirection, 0, itemProvider, animationScheduler, itemPaddingBefore, applyMeasureResultChanges, offscreenItemIndices)

    override operator fun invoke(p1: Any?): Any? = when (kind) {
        // The casts read the first, third, second and fourth slots, which undoes the constructor's
        // shuffle: the helper receives itemProvider, itemPaddingBefore, animationScheduler,
        // applyMeasureResultChanges, then layoutDirection from index and offscreenItemIndices.
        0 -> `LazyGridState$prefetchScope$1`.a(
            firstArg as List<*>,
            thirdArg as Ref.IntRef,
            secondArg as List<*>,
            fourthArg as Function1<*, *>,
            index,
            fifthArg as LazyGridMeasureResult,
            p1 as LazyLayoutPrefetchState.PrefetchResultScope
        )
        // This also reverses the first constructor, which put outerList in firstArg and rows in
        // secondArg, so the helper gets index, rows, arrangement, outerList, hostView and
        // hostContainer in their declared order.
        1 -> `WideNavigationRailKt$WideNavigationRailLayout$1$2`.a(
            index,
            secondArg as MeasureScope,
            thirdArg as Ref.ObjectRef<*>,
            firstArg as List<*>,
            fourthArg as Arrangement.Vertical,
            fifthArg as State<*>,
            p1 as Placeable.PlacementScope
        )
        2 -> {
            val headerProvider = secondArg as LazyListState
            val listStateHolderRef = thirdArg as CardEventRouter
            val paddingBeforeStatePair = ScreenshotHintCard(11)
            // The list size fixes how many items are registered, and key and content type are
            // looked up per position from that same list.
            val cardsList = firstArg as List<*>
            (p1 as LazyListScope).items(
                count = cardsList.size,
                key = KeyedItemLookup(paddingBeforeStatePair, cardsList),
                contentType = BoxedNewsCardTypeLookup(cardsList),
                itemContent = composableLambdaInstance(
                    2039820996,
                    true,
                    BookmarkListItemContent(cardsList, index, headerProvider, listStateHolderRef, fourthArg as State<*>, fifthArg as State<*>)
                ) as @Composable LazyItemScope.(Int) -> Unit
            )
            // One extra item follows the cards, so 3 cards give the scope 4 entries.
            p1.item(content = BookmarkComposables.getLazyItemContent())
            Unit
        }
        else -> {
            // index is used both as the new container's view id and as the container id in the
            // fragment transactions, which is what makes the transactions target this container.
            val activity = firstArg as FragmentActivity
            val fragmentManager = secondArg as FragmentManager
            val fragmentTag = thirdArg as String
            val contentType = fourthArg as ShareContentType
            val onResultBlock = fifthArg as () -> Unit
            // If the decor view is not a FrameLayout, this throws a ClassCastException before
            // anything is added.
            val fragmentContainer = activity.window.decorView as FrameLayout
            val containerView = FragmentContainerView(activity).apply {
                id = this@u_2.index
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                if (isAttachedToWindow) {
                    // The lookup uses a fixed tag rather than fragmentTag, so a fragment already
                    // registered under that tag is reused instead of a new one being created;
                    // fragmentTag only goes to the factory.
                    var existingFragment = fragmentManager.findFragmentByTag("fragment_screenshot_share")
                    if (existingFragment == null) {
                        existingFragment = ShareArticleFragmentFactory.newInstance(
                            fragmentTag,
                            contentType
                        )
                        // Only a newly created fragment is given onResultBlock here.
                        existingFragment.setOnHandleShareResultCallback(onResultBlock)
                        // commitAllowingStateLoss lets the add go through even after the
                        // activity's state has been saved; in that case the transaction is not
                        // part of the saved state.
                        fragmentManager.beginTransaction()
                            .add(this@u_2.index, existingFragment, "fragment_screenshot_share")
                            .commitAllowingStateLoss()
                    } else if (!existingFragment.isAdded) {
                        fragmentManager.beginTransaction()
                            .add(this@u_2.index, existingFragment, "fragment_screenshot_share")
                            .commitAllowingStateLoss()
                    }
                } else {
                    // The listener gets the same manager, tag, content type, container id and
                    // callback, so it has what it needs to perform the add after the view
                    // attaches.
                    addOnAttachStateChangeListener(
                        ShareFragmentAttachListener(this, fragmentManager, fragmentTag, contentType, this@u_2.index, onResultBlock)
                    )
                }
            }
            fragmentContainer.addView(containerView)
            // This disposable is the branch's result and is given the manager, the decor frame and
            // the container view.
            ScreenshotFragmentDisposable(
                fragmentManager,
                fragmentContainer,
                containerView
            )
        }
    }
}
