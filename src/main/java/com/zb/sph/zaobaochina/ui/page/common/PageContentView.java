/*
 * Builds the title bar slot of the image preview page. When enabled, it draws TitleBar with the
 * given title, or with the localized default when the title is null; otherwise it emits nothing.
 */
package com.zb.sph.zaobaochina.ui.page.common;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.zb.sph.zaobaochina.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PageContentView implements Function2 {
    public final boolean showTitleBar;
    public final boolean isDarkTheme;
    public final String title;
    public final Function0 onBack;

    public PageContentView(boolean showTitleBar, boolean isDarkTheme, String title, Function0 onBack) {
        this.showTitleBar = showTitleBar;
        this.isDarkTheme = isDarkTheme;
        this.title = title;
        this.onBack = onBack;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(63041309, changed, -1, "com.zb.sph.zaobaochina.ui.page.common.PageContentView.<anonymous> (ImagePreviewPage.kt:148)");
            }
            if (this.showTitleBar) {
                // Each branch opens its own replace group with a distinct key, so flipping
                // showTitleBar replaces the slot contents rather than misreading them.
                composer.startReplaceGroup(1162970477);
                String resolvedTitle = this.title;
                if (resolvedTitle == null) {
                    // stringResource is composable, so the null-title path sits in its own group.
                    // The non-null path opens a different, empty group so both paths keep the same
                    // structure.
                    composer.startReplaceGroup(453161240);
                    resolvedTitle = StringResources_androidKt.stringResource(R.string.article_gallery_page_preview_title, composer, 0);
                } else {
                    composer.startReplaceGroup(453160217);
                }
                composer.endReplaceGroup();
                // The final mask 4 sets bit 2, so TitleBar's third parameter takes its declared
                // default and the false passed here is ignored.
                ImagePreviewPageKt.TitleBar(this.isDarkTheme, resolvedTitle, false, this.onBack, composer, 0, 4);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1163239557);
                composer.endReplaceGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
