/*
 * Title bar content shared by the FAQ feedback and feedback pages. Branch 0 shows the FAQ feedback
 * page title and any other branch shows the feedback page title. Each passes its title and
 * onBackClick to FaqSectionRenderer.render. Both branches read their title from string resources
 * through the composer and run the usual skip check before drawing.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.zb.sph.zaobaochina.R$string;

import faq.FaqSectionRenderer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TitleBarContent implements Function2 {
    public final Function0 onBackClick;
    public final int branch;

    public TitleBarContent(int i, Function0 onBackClick) {
        this.branch = i;
        this.onBackClick = onBackClick;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        switch (this.branch) {
            case 0: {
                Composer composer = (Composer) o1;
                int flags = (Integer) o2;
                // The body runs only if flags & 3 is not 2, that is, unless the slot is marked
                // unchanged with bit 0 clear. For example, flags 2 skips, while flags 0 or 3
                // draws.
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(772823029, flags, -1, "com.zb.sph.zaobaochina.ui.page.mine.faq.PageContentView.<anonymous> (FaqFeedbackPage.kt:147)");
                    }
                    String titleText = StringResources_androidKt.stringResource(R$string.faq_feedback_page_title, composer, 0);
                    FaqSectionRenderer.render(0, 1, composer, null, titleText, this.onBackClick);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // When the body is skipped, the title bar from the last composition is kept.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) o1;
                int flags2 = (Integer) o2;
                if (composer2.shouldExecute((flags2 & 3) != 2, flags2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1254894536, flags2, -1, "com.zb.sph.zaobaochina.ui.page.mine.faq.PageContentView.<anonymous> (FeedbackPage.kt:221)");
                    }
                    // Only the string resource and trace key differ from branch 0. The render call
                    // is the same.
                    String titleText2 = StringResources_androidKt.stringResource(R$string.feedback_page_title, composer2, 0);
                    FaqSectionRenderer.render(0, 1, composer2, null, titleText2, this.onBackClick);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
