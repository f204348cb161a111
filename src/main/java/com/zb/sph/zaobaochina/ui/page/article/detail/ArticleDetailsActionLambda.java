/*
 * Packs two unrelated Function2 behaviours, chosen by kind. Kind 0 is composable content that
 * builds remembered navigation and view-model callbacks and renders appBottomBar. Any other kind
 * turns a two-Long callback into a call on a stored Function3. The captured and extra fields
 * change meaning with kind: for kind 0 they hold a NavBackStack and an ArticleDetailViewModel, and
 * otherwise a Function3 and its first argument.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

import kotlin.jvm.functions.Function0;

public final class ArticleDetailsActionLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final Object captured;
    public final Object extra;

    public ArticleDetailsActionLambda(Object captured, Object extra, int kind) {
        this.kind = kind;
        this.captured = captured;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                androidx.navigation3.runtime.NavBackStack backStack = (androidx.navigation3.runtime.NavBackStack) this.captured;
                com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel viewModel = (com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel) this.extra;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // Runs the body only when shouldExecute allows it; a mask whose low two bits equal
                // 2 reports the parameters as unchanged (6 & 3 is 2), which lets the composer
                // skip.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-1833246347, intValue, -1, "com.zb.sph.zaobaochina.ui.page.article.detail.ArticleDetailsPage.<anonymous> (ArticleDetailsPage.kt:178)");
                    }
                    boolean changedInstance = composer.changedInstance(backStack);
                    // Remembered slots are read in call order, so this block must stay before the
                    // second one. The callback is rebuilt only when the back stack instance
                    // changes or the slot is still empty.
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        rememberedValue = new com.zb.sph.zaobaochina.ui.page.article.detail.CapturedComposeLambda(backStack, 0);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 function0 = (Function0) rememberedValue;
                    // Uses the non-short-circuit | so both changedInstance checks run on every
                    // pass, keeping the composer's slot reads aligned.
                    boolean changed = composer.changedInstance(viewModel) | composer.changedInstance(backStack);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changed || rememberedValue2 == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        rememberedValue2 = new com.zb.sph.zaobaochina.ui.page.article.detail.ArticleDetailLambda(viewModel, backStack, 0);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    ArticleDetailsPageKt.appBottomBar(null, function0, (Function0) rememberedValue2, composer, 0, 1);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            default:
                kotlin.jvm.functions.Function3 action = (kotlin.jvm.functions.Function3) this.captured;
                Long startSeconds = (Long) obj;
                // Unboxes only to force a NullPointerException on a null argument; the boxed Longs
                // are what get forwarded.
                startSeconds.longValue();
                Long endSeconds = (Long) obj2;
                endSeconds.longValue();
                // The stored extra value always goes first, followed by the start and end values
                // in the order they arrived.
                action.invoke(this.extra, startSeconds, endSeconds);
                return kotlin.Unit.INSTANCE;
        }
    }
}
