/*
 * Holds every argument of one ArticleFragmentPage call and makes that call again whenever it is
 * invoked with a Composer. It has the (Composer, Int) shape that ScopeUpdateScope.updateScope
 * takes. The constructor copies the arguments into final fields, so every re-invocation replays
 * the same values instead of reading anything current. invoke casts its first argument to Composer
 * and ignores the int it receives, building the change flags from the two stored flag words
 * instead.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.navigation3.runtime.NavBackStack;

import app.analytics4.TrackingLabel;

import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Restart block that re-invokes ArticleFragmentPage with the captured arguments.
public final class ArticleDetailComposable implements Function2 {
    /**
     * Selects the branch in invoke; kind 0 and every other value lead to the same
     * ArticleFragmentPage call.
     */
    public final int kind;
    public final Modifier $modifier;
    public final NavBackStack $backStack;
    public final boolean $landscape;
    public final ArticleDetailViewModel $viewState;
    public final ArticleFragmentPageViewModel $viewModel;
    public final int $index;
    public final TrackingLabel $callback;
    public final Pair $callback2;
    public final String $id;
    public final Long $intId;
    public final Function0 $callback3;
    public final Function0 $callback5;
    public final Function1 $callback6;
    public final Function1 $callback7;
    public final Function1 $callback0;
    public final Function2 $content;
    public final Function0 $callback4;
    /**
     * Flag words from the original call, passed back in the same two positions; only the first
     * gets a bit added in invoke.
     */
    public final int $$changed;
    public final int $$changed1;

    /**
     * kind is the last parameter yet stored first; the rest are stored in the order
     * ArticleFragmentPage takes them, so keep the field list and the call's argument list aligned
     * when adding a parameter.
     */
    public ArticleDetailComposable(Modifier modifier, NavBackStack backStack, boolean landscape, ArticleDetailViewModel viewState, ArticleFragmentPageViewModel viewModel, int index, TrackingLabel callback, Pair callback2, String id, Long intId, Function0 callback3, Function0 callback5, Function1 callback6, Function1 callback7, Function1 callback0, Function2 content, Function0 callback4, int changed, int changed1, int kind) {
        this.kind = kind;
        this.$modifier = modifier;
        this.$backStack = backStack;
        this.$landscape = landscape;
        this.$viewState = viewState;
        this.$viewModel = viewModel;
        this.$index = index;
        this.$callback = callback;
        this.$callback2 = callback2;
        this.$id = id;
        this.$intId = intId;
        this.$callback3 = callback3;
        this.$callback5 = callback5;
        this.$callback6 = callback6;
        this.$callback7 = callback7;
        this.$callback0 = callback0;
        this.$content = content;
        this.$callback4 = callback4;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Only the first flag word gets bit 0 set, so $$changed 6 becomes 7 before
                // updateChangedFlags, while $$changed1 goes through as recorded.
                ArticleFragmentPageKt.ArticleFragmentPage(this.$modifier, this.$backStack, this.$landscape, this.$viewState, this.$viewModel, this.$index, this.$callback, this.$callback2, this.$id, this.$intId, this.$callback3, this.$callback5, this.$callback6, this.$callback7, this.$callback0, this.$content, this.$callback4, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$changed1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                // Same call as the kind 0 branch, so any change to the arguments has to be made in
                // both branches to keep them matching.
                ArticleFragmentPageKt.ArticleFragmentPage(this.$modifier, this.$backStack, this.$landscape, this.$viewState, this.$viewModel, this.$index, this.$callback, this.$callback2, this.$id, this.$intId, this.$callback3, this.$callback5, this.$callback6, this.$callback7, this.$callback0, this.$content, this.$callback4, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$changed1));
                return Unit.INSTANCE;
        }
    }
}
