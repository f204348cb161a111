/*
 * Repeats one of three composable calls with a Composer, chosen by kind: the article error view
 * with a Function0, the bookmark page with a NavBackStack, or the app theme wrapping a content
 * Function2. The captured object is cast to the type its branch needs, so a kind that does not
 * match the object fails with a ClassCastException. Each branch discards the incoming int and
 * passes the stored masks through RecomposeScopeImplKt.updateChangedFlags.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation3.runtime.NavBackStack;

import com.zb.sph.zaobaochina.ui.page.mine.bookmark.BookmarkPageKt;
import com.zb.sph.zaobaochina.ui.theme.ThemeKtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DetailComposableInvoker implements Function2 {
    // 0: error view, 1: bookmark page, otherwise: app theme
    public final int kind;
    /**
     * Its type depends on kind: a Function0 for 0, a NavBackStack for 1, and a Function2 for any
     * other value.
     */
    public final Object captured;
    public final int changedFlags;
    public final int flags;

    /**
     * The first argument lands in flags and the second in changedFlags, despite the parameter
     * names.
     */
    public DetailComposableInvoker(final int n, final int flags, final int kind, final Object captured) {
        this.kind = kind;
        this.captured = captured;
        this.flags = n;
        this.changedFlags = flags;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.kind) {
            default: {
                final Function2 content = (Function2) this.captured;
                final Composer composer = (Composer) o;
                ((Number) o2).intValue();
                // Setting the lowest bit here marks a forced recomposition; for example, a
                // changedFlags of 0 becomes 1 before the update.
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1);
                ThemeKtKt.SphAppTheme(content, this.flags, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                final NavBackStack navBackStack2 = (NavBackStack) this.captured;
                final Composer composer2 = (Composer) o;
                ((Number) o2).intValue();
                final int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1);
                BookmarkPageKt.BookmarkPage(navBackStack2, this.flags, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            }
            case 0: {
                final Function0 function0 = (Function0) this.captured;
                final Composer composer3 = (Composer) o;
                ((Number) o2).intValue();
                // For the error view the roles swap: flags gets the forced bit.
                final int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                ArticleFragmentPageKt.ArticleDetailErrorView(function0, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Fixes kind at 2, which has no case of its own and so runs the default theme branch.
     */
    public DetailComposableInvoker(final int flags, final int changedFlags, final Function2 captured) {
        this.kind = 2;
        this.flags = flags;
        this.captured = captured;
        this.changedFlags = changedFlags;
    }
}
