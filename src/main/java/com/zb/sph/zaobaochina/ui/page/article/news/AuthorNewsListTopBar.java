/*
 * Draws the title bar of an author news page as a composable lambda of (Composer, Int). When the
 * composer says to run, it remembers a navigation action for the back stack. It hands that action
 * to ZbTitleBar together with a title slot built from the author, the UI state and the scroll
 * offset. Otherwise it skips the group. The remembered action is rebuilt only when the back stack
 * instance changes.
 */
package com.zb.sph.zaobaochina.ui.page.article.news;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.navigation3.runtime.NavBackStack;

import com.cyletor.theme.ui.base.ZbTitleBarKt;
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo;
import com.zb.sph.zaobaochina.ui.page.article.detail.ArticleDetailNavAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// Top bar of the author news list page with a back action.
public final class AuthorNewsListTopBar implements Function2 {
    public final NavBackStack $backStack;
    public final NewsAuthorInfo $author;
    public final State $state;
    /**
     * $state and $scrollOffset are passed on to the title slot object unchanged.
     */
    public final MutableFloatState $scrollOffset;

    public AuthorNewsListTopBar(NavBackStack navBackStack, NewsAuthorInfo newsAuthorInfo, State state, MutableFloatState mutableFloatState) {
        this.$backStack = navBackStack;
        this.$author = newsAuthorInfo;
        this.$state = state;
        this.$scrollOffset = mutableFloatState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // The first argument is false only when the low two bits read exactly 2: changed 2 lets
        // the composer skip, while 0 or 3 asks it to run.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-262518275, changed, -1, "com.zb.sph.zaobaochina.ui.page.article.news.AuthorNewsListPage.<anonymous> (AuthorNewsListPage.kt:102)");
            }
            NavBackStack navBackStack = this.$backStack;
            // changedInstance compares by identity, so an equal but distinct back stack still
            // rebuilds the action.
            boolean zChangedInstance = composer.changedInstance(navBackStack);
            Object objRememberedValue = composer.rememberedValue();
            if (zChangedInstance || objRememberedValue == Composer.Companion.getEmpty()) {
                objRememberedValue = new ArticleDetailNavAction(navBackStack, 7);
                composer.updateRememberedValue(objRememberedValue);
            }
            // The action is ZbTitleBar's only Function0 argument. The title slot is wrapped by
            // rememberComposableLambda under a fixed key, so the same lambda instance is kept
            // across recompositions while its captured objects update.
            ZbTitleBarKt.ZbTitleBar(null, false, false, null, 0L, null, null, false, 0L, true, (Function0) objRememberedValue, (Function3) ComposableLambdaKt.rememberComposableLambda(1721451086, true, new androidx.compose.material3.carousel.AuthorTitleAndFeedbackListContent(this.$author, 2, this.$state, this.$scrollOffset), composer, 54), null, composer, 805306368, 48, 4607);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
