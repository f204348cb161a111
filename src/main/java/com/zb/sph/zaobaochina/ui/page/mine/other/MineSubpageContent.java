/*
 * Renders one of several "mine" sub-pages as a composable lambda, chosen by pageType. Types 0 to 3
 * each draw the same FaqSectionRenderer layout with a different title string resource and the
 * stored back callback. Every other value starts a page-timing tracker and shows the notification
 * onboarding content. That content's primary action opens the system notification settings and
 * then runs the back callback. Each branch casts its two arguments to the composer and the change
 * flags. It skips its body when the composer reports nothing changed, and it emits trace events
 * only while tracing is active.
 */
package com.zb.sph.zaobaochina.ui.page.mine.other;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.zb.sph.zaobaochina.R;
import com.zb.sph.zaobaochina.core.ui.widget.tracking.PageTimingTrackerKt;
import com.zb.sph.zaobaochina.ui.widget.news_card.event.ElementMapper;

import faq.FaqSectionRenderer;
import notification.NotificationOnboardingKtKt;
import notification.NotificationSettingsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable content of the mine sub-pages; pageType selects the page.
 */
public final class MineSubpageContent implements Function2 {

    /**
     * Any value outside 0–3, such as 4 or -1, falls through to the notification onboarding branch.
     */
    public final int pageType;
    /**
     * Passed directly as the back action of the four FAQ-style pages. The onboarding branch also
     * runs it after opening the settings and passes it unchanged as the secondary action.
     */
    public final Function0 onBackClick;

    public MineSubpageContent(int pageType, Function0 function0) {
        this.pageType = pageType;
        this.onBackClick = function0;
    }

    @Override
    public final Object invoke(Object var1, Object var2) {
        switch (this.pageType) {
            case 0:
                {
                    final Composer composer = (Composer) var1;
                    final int changed = (Integer) var2;
                    // The body is skipped only when the low two bits equal 2, meaning the inputs
                    // are unchanged and no forced run was requested.
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-1554743182, changed, -1, "com.zb.sph.zaobaochina.ui.page.mine.other.AboutUsPageView.<anonymous> (AboutUsPage.kt:234)");
                        }
                        // Only the title resource differs among the four FAQ-style branches; the
                        // other arguments are identical.
                        FaqSectionRenderer.render(0, 1, composer, null, StringResources_androidKt.stringResource(R.string.about_us_page_title, composer, 0), this.onBackClick);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    final Composer composer = (Composer) var1;
                    final int changed = (Integer) var2;
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-226873288, changed, -1, "com.zb.sph.zaobaochina.ui.page.mine.settings.PageContentView.<anonymous> (DisplaySettingsPage.kt:112)");
                        }
                        FaqSectionRenderer.render(0, 1, composer, null, StringResources_androidKt.stringResource(R.string.display_settings_page_title, composer, 0), this.onBackClick);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    final Composer composer = (Composer) var1;
                    final int changed = (Integer) var2;
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(1555404066, changed, -1, "com.zb.sph.zaobaochina.ui.page.mine.settings.PageContentView.<anonymous> (ReadSettingsPage.kt:97)");
                        }
                        FaqSectionRenderer.render(0, 1, composer, null, StringResources_androidKt.stringResource(R.string.read_settings_page_title, composer, 0), this.onBackClick);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    final Composer composer = (Composer) var1;
                    final int changed = (Integer) var2;
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(1321721239, changed, -1, "com.zb.sph.zaobaochina.ui.page.mine.settings.PageContentView.<anonymous> (VideoPlayMgrPage.kt:94)");
                        }
                        FaqSectionRenderer.render(0, 1, composer, null, StringResources_androidKt.stringResource(R.string.video_play_mgr_page_title, composer, 0), this.onBackClick);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    final Composer composer = (Composer) var1;
                    final int changed = (Integer) var2;
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-2022467863, changed, -1, "com.zb.sph.zaobaochina.ui.page.mine.notification.NotificationOnBoardingDialog.<anonymous> (NotificationOnBoardingDialog.kt:58)");
                        }
                        // Read from the composition locals, so it is the context of the host this
                        // content is composed in.
                        Context context = composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
                        // Remembered values are read from slots in call order. This lookup and the
                        // one below must therefore keep the same order on every composition, or
                        // they would receive each other's values.
                        Object tracker = composer.rememberedValue();
                        Composer.Companion companion = Composer.Companion;
                        // The mapper is created only on first composition and reused on later
                        // ones, so the tracker keeps receiving the same function instance.
                        if (tracker == companion.getEmpty()) {
                            tracker = new ElementMapper(16);
                            composer.updateRememberedValue(tracker);
                        }
                        // The same fixed string is passed as both the page name and the screen
                        // name.
                        PageTimingTrackerKt.PageTimingTracker(false, "NotificationOnBoardingDialog", "NotificationOnBoardingDialog", false, false, null, (Function1) tracker, null, null, composer, 1573296, 441);
                        // The action lambda is rebuilt when either the context or the back
                        // callback has changed, or on first composition. Otherwise the remembered
                        // lambda is reused, which keeps the onboarding content's first argument
                        // stable.
                        boolean changedInstance = composer.changedInstance(context);
                        Function0 function0 = this.onBackClick;
                        boolean b = changedInstance | composer.changed(function0);
                        Object o = composer.rememberedValue();
                        if (b || o == companion.getEmpty()) {
                            o = (Function0) () -> {
                                // Opens the system notification settings, then closes the page.
                                NotificationSettingsKt.openNotificationSettings(context);
                                // The back callback runs only after the settings call returns, and
                                // its result becomes the lambda's result.
                                return function0.invoke();
                            };
                            composer.updateRememberedValue(o);
                        }
                        // The first argument is the settings-then-back action and the second is
                        // the plain back callback.
                        NotificationOnboardingKtKt.NotificationOnboardingContent((Function0) o, function0, composer, 0);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
