/*
 * Adapts a fixed set of three-argument static calls to a one-argument function. Each instance
 * keeps two values, b and c, plus an index a, and invoke picks the call by a, passing b and c as
 * the first two arguments and the invocation argument p1 as the third. The fields are never
 * reassigned, so one object can be invoked repeatedly with different p1 values. Callers must
 * construct it with b and c in the order the chosen branch casts them, because that order differs
 * between branches.
 */
package androidx.compose.animation.core

import android.content.Context
import android.os.Parcel
import android.view.SurfaceView

import androidx.compose.foundation.contextmenu.ContextMenuAreaKt
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.style.StyleOuterNode
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.selection.Selection
import androidx.compose.foundation.text.selection.SelectionContainerKt
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.SelectionManagerKt
import androidx.compose.foundation.text.selection.SelectionManager_androidKt
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.composer.gapbuffer.changelist.Operations
import androidx.compose.runtime.snapshots.`SnapshotStateList$Companion$CREATOR$1`
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.TypefaceRequestCache
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditProcessor
import androidx.compose.ui.tooling.animation.PreviewAnimationClock
import androidx.compose.ui.tooling.animation.search.SearchInfo
import androidx.compose.ui.viewinterop.AndroidViewBindingKt
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.navigation3.ViewModelStoreNavEntryDecorator
import androidx.media3.ui.compose.PlayerSurfaceKt
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.NavHostKt
import androidx.navigation3.runtime.EntryProviderScope
import androidx.sqlite.SQLiteConnection
import androidx.work.impl.model.Dependency
import androidx.work.impl.model.DependencyDao_Impl
import androidx.work.impl.model.Preference
import androidx.work.impl.model.PreferenceDao_Impl

import java.util.LinkedHashMap

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.d0

// Dispatches to one of several lambda bodies, chosen by [a], with two captured values.
class i_2(
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val a: Int,
) : Function1<Any?, Any?> {
    /**
     * The result is whatever the selected call returns, unchanged. Casts to nullable types let
     * null pass through, but a non-null value of the wrong class throws ClassCastException before
     * any call is made, and generic type arguments are not checked at the cast. Any a other than 0
     * through 28, negative values included, reaches the else branch and calls
     * PreferenceDao_Impl.c.
     */
    override fun invoke(p1: Any?): Any? =
        when (a) {
            // Example: i_2(transition, state, 0) invoked with a DisposableEffectScope calls
            // InfiniteTransitionKt.b(transition, state, scope).
            0 -> InfiniteTransitionKt.b(
                b as InfiniteTransition?,
                c as InfiniteTransition.TransitionAnimationState<*, *>?,
                p1 as DisposableEffectScope?,
            )
            // The Function2 cast only checks that b is a Function2, because its type arguments are
            // erased, so a mismatch would surface later inside the call.
            1 -> SuspendAnimationKt.c(
                b as Function2<Animation<Any?, AnimationVector>, Any?, Any?>?,
                c as TwoWayConverter<Any?, AnimationVector>?,
                p1 as AnimationScope<Any?, AnimationVector>?,
            )
            // Here the d0 value comes first as b, whereas branch 3 expects it as c.
            2 -> Transition.b(
                b as d0?,
                c as Transition<Any?>?,
                p1 as DisposableEffectScope?,
            )
            3 -> TransitionKt.c(
                b as SeekableTransitionState<Any?>?,
                c as d0?,
                p1 as DisposableEffectScope?,
            )
            // Both captured values are cast to Transition, so swapping them at construction passes
            // every cast yet changes the call.
            4 -> TransitionKt.f(
                b as Transition<Any?>?,
                c as Transition<Any?>?,
                p1 as DisposableEffectScope?,
            )
            5 -> TransitionKt.i(
                b as Transition<Any?>?,
                c as Transition.DeferredAnimation<Any?, AnimationVector>?,
                p1 as DisposableEffectScope?,
            )
            // b is passed without a cast, so any object is accepted as the first argument, while
            // p1 must be a Function0 or null.
            6 -> TransitionKt.b(
                b,
                c as d0?,
                p1 as Function0<Unit>?,
            )
            7 -> TransitionKt.h(
                b as Transition<Any?>?,
                c as Transition.TransitionAnimationState<Any?, AnimationVector>?,
                p1 as DisposableEffectScope?,
            )
            8 -> ContextMenuAreaKt.c(
                b as Function0<Unit?>?,
                c as ContextMenuState?,
                p1 as Offset?,
            )
            9 -> StyleOuterNode.a(
                b as Ref.ObjectRef<*>?,
                c as StyleOuterNode?,
                p1 as TraversableNode?,
            )
            10 -> SelectionContainerKt.l(
                b as d0?,
                c as Clipboard?,
                p1 as AnnotatedString?,
            )
            11 -> SelectionManager.b(
                b as SelectionManager?,
                c as Function1<Offset, Unit>?,
                p1 as Selection?,
            )
            12 -> SelectionManagerKt.b(
                b as SelectionManager?,
                c as ContextMenuState?,
                p1 as ContextMenuScope?,
            )
            13 -> SelectionManager_androidKt.h(
                b as SelectionManager?,
                c as Context?,
                p1 as TextContextMenuBuilderScope?,
            )
            // The import binds the short name Operations to the gapbuffer package, so this branch
            // uses that class and branch 15 must name its linkbuffer counterpart in full. p1 is
            // forwarded uncast.
            14 -> Operations.a(
                b as Operations?,
                c as String?,
                p1,
            )
            15 -> androidx.compose.runtime.composer.linkbuffer.changelist.Operations.a(
                b as androidx.compose.runtime.composer.linkbuffer.changelist.Operations?,
                c as String?,
                p1,
            )
            // p1 must be a boxed Int or null, and a Long or any other number type fails the cast.
            16 -> `SnapshotStateList$Companion$CREATOR$1`.a(
                b as Parcel?,
                c as ClassLoader?,
                p1 as Int?,
            )
            17 -> FontFamilyResolverImpl.c(
                b as FontFamilyResolverImpl?,
                c as TypefaceRequest?,
                p1 as Function1<Any, Unit>?,
            )
            18 -> TypefaceRequestCache.a(
                b as TypefaceRequestCache?,
                c as TypefaceRequest?,
                p1 as TypefaceResult?,
            )
            // Unlike branches 17 and 18, where b is the class's own instance, here b is an
            // EditCommand and the EditProcessor instance is c.
            19 -> EditProcessor.a(
                b as EditCommand?,
                c as EditProcessor?,
                p1 as EditCommand?,
            )
            20 -> PreviewAnimationClock.a(
                b as SearchInfo?,
                c as PreviewAnimationClock?,
                p1,
            )
            21 -> AndroidViewBindingKt.f(
                b as Fragment?,
                c as Function3<*, *, *, *>?,
                p1 as Context?,
            )
            // p1 is forwarded uncast, as in branches 14, 15, 20 and 27, so any value is accepted
            // as the third argument.
            22 -> ViewModelStoreNavEntryDecorator.d(
                b as Function0<ViewModelStore?>?,
                c as ViewModelStore?,
                p1,
            )
            // MutableState<Any> is checked only as MutableState, and the element type is not
            // verified at the cast.
            23 -> PlayerSurfaceKt.d(
                b as d0?,
                c as MutableState<Any>?,
                p1 as SurfaceView?,
            )
            24 -> NavController.c(
                b as NavDestination?,
                c as NavController?,
                p1 as NavOptionsBuilder?,
            )
            25 -> NavHostKt.r(
                b as State<Boolean>?,
                c as ComposeNavigator?,
                p1 as DisposableEffectScope?,
            )
            26 -> NavHostKt.x(
                b as NavHostController?,
                c as LifecycleOwner?,
                p1 as DisposableEffectScope?,
            )
            27 -> EntryProviderScope.e(
                b as EntryProviderScope<Any>?,
                c as LinkedHashMap<*, *>?,
                p1,
            )
            // This branch and the else branch share one shape: a DAO instance as b, an entity as
            // c, and an SQLiteConnection supplied as p1.
            28 -> DependencyDao_Impl.b(
                b as DependencyDao_Impl?,
                c as Dependency?,
                p1 as SQLiteConnection?,
            )
            else -> PreferenceDao_Impl.c(
                b as PreferenceDao_Impl?,
                c as Preference?,
                p1 as SQLiteConnection?,
            )
        }
}
