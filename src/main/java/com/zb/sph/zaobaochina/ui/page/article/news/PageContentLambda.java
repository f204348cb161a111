/*
 * Serves as a restart callback that re-invokes one of two page composables with the back stack, id
 * string and change flags it captured. The integer classId selects the target page.
 */
package com.zb.sph.zaobaochina.ui.page.article.news;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation3.runtime.NavBackStack;

import com.zb.sph.zaobaochina.ui.page.mine.faq.ScreenshotFaqPageKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PageContentLambda implements Function2 {
    /**
     * A value of 0 routes to PreviewLayoutPage; any other value routes to ScreenShotFaqPage.
     */
    public final int classId;
    public final NavBackStack backStack;
    public final String articleId;
    /**
     * These are the caller's original change flags, kept so the restarted call can be rebuilt from
     * them.
     */
    public final int changed;

    public PageContentLambda(NavBackStack navBackStack, String str, int i, int i2) {
        this.classId = i2;
        this.backStack = navBackStack;
        this.articleId = str;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // Adding bit 1 forces the re-invoked page to recompose rather than skip.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PreviewLayoutPageKt.PreviewLayoutPage(this.backStack, this.articleId, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ScreenshotFaqPageKt.ScreenShotFaqPage(this.backStack, this.articleId, composer, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
