/*
 * Supplies the activity's composed screen in three nested layers produced by one Function2 class.
 * The outer layer binds services taken from the activity to composition locals and remembers a
 * layer-1 lambda. Layer 1 wraps the app theme around a remembered layer-2 lambda, which draws the
 * activity's own content. Every instance holds just a case number and the activity, so all layers
 * read services and the UI mode from that one activity.
 */
package com.zb.sph.zaobaochina.core.ui.activity;

import androidx.compose.material3.RippleKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.zb.sph.zaobaochina.app.SingletonComponentImpl;
import com.zb.sph.zaobaochina.app.config.AppConfigLocals;
import com.zb.sph.zaobaochina.app.manager.AppVersionManagerLocal;
import com.zb.sph.zaobaochina.app.manager.ManagerContract;
import com.zb.sph.zaobaochina.core.objbox.query.BookmarkQueryLocals;
import com.zb.sph.zaobaochina.core.objbox.query.BookmarkQueryProvider;
import com.zb.sph.zaobaochina.ui.theme.ThemeDefaults;
import com.zb.sph.zaobaochina.ui.theme.ThemeKtKt;

import app.context.lookup.ContextServiceLocator;

import app.analytics5.TrackerAnalyzeLocal;
import app.analytics5.TrackerInitializer;

import app.analytics2.AnalyticsTrackerLocator;
import app.analytics2.LocalStatisticsTracker;

import app.analytics3.AnalyticsLocator;
import app.analytics3.LocalTrackingContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * One Function2 serves three composable bodies, picked by caseIndex: 0 provides the app-wide
 * composition locals and nests case 1, 1 draws the app theme around case 2, and any other value
 * draws activity.Content.
 */
public final class ComposeContentLambda implements Function2 {
    /**
     * Picks the body in invoke; it is set once in the constructor and never changed.
     */
    public final int caseIndex;
    public final ComposeActivity activity;

    public ComposeContentLambda(ComposeActivity composeActivity, int i) {
        this.caseIndex = i;
        this.activity = composeActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        final int caseIndex = this.caseIndex;
        final ComposeActivity activity = this.activity;
        Composer composer = (Composer) obj;
        // The second argument is the Compose changed-flags integer; unboxing it throws if it is
        // null or not an Integer.
        int intValue = ((Integer) obj2).intValue();
        switch (caseIndex) {
            case 0:
                final int stable =

                ComposeActivity.$stable;
                // (intValue & 3) != 2 is the changed test passed to shouldExecute: for intValue 2
                // it is false and the composer may skip the body, while 0, 1 and 3 give true.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // Trace start and end are only emitted while a trace is being recorded,
                        // and they bracket just this body.
                        ComposerKt.traceEventStart(-119282719, intValue, -1, "com.zb.sph.zaobaochina.core.ui.activity.ComposeActivity.onCreate.<anonymous> (ComposeActivity.kt:58)");
                    }
                    ThemeDefaults themeDefaults = ThemeDefaults.INSTANCE;
                    // Every local is bound before the nested content runs, so anything under case
                    // 1 can read the config, bookmark query, trackers and version manager. The
                    // nested lambda is remembered, so later recompositions reuse it instead of
                    // allocating a new one.
                    CompositionLocalKt.CompositionLocalProvider(new ProvidedValue[]{RippleKt.getLocalRippleConfiguration().provides(themeDefaults.getDefaultRipple()), AppConfigLocals.getLocalAppGlobalConfig().provides(activity.getAppConfig()), BookmarkQueryLocals.getLocalBookmarkQuery().provides(BookmarkQueryProvider.getBookmarkQuery(activity)), TrackerAnalyzeLocal.getLocalTrackerAnalyze().provides(TrackerInitializer.getAnalyticsHelper(activity)), LocalStatisticsTracker.getLocalStatisticsTracker().provides(AnalyticsTrackerLocator.getStatisticsTracker(activity)), AppVersionManagerLocal.getLocalAppVersionManager().provides(((SingletonComponentImpl) ContextServiceLocator.getEntryPoint(activity, ManagerContract.class)).getAppVersionManager()), LocalTrackingContext.getLocalTrackingContext().provides(AnalyticsLocator.fromContext(activity))}, (Function2) ComposableLambdaKt.rememberComposableLambda(351332129, true, new ComposeContentLambda(activity, 1), composer, 54), composer, ProvidedValue.$stable | 0x30);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return Unit.INSTANCE;
                }
                // Skipping jumps to the end of the group, so the output from the previous
                // composition stays in place.
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            // Unlike the other cases this body has no skip check, so the theme call is made on
            // every invocation, reading the UI mode from the activity's controller each time.
            case 1:
                // The theme takes the current UI mode and draws case 2 inside it.
                ThemeKtKt.SphAppTheme((Function2) ComposableLambdaKt.rememberComposableLambda(-1574255334, true, new ComposeContentLambda(activity, 2), composer, 54), activity.getUiThemeModeController().getCurrentUiMode().getIntValue(), composer, 6);
                return Unit.INSTANCE;
            // Any index other than 0 and 1 lands here; case 1 creates this one with index 2.
            default:
                final int stable2 =

                ComposeActivity.$stable;
                // Same skip test as case 0: the activity's content is drawn unless the flags are 2
                // and the composer allows skipping.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1574255334, intValue, -1, "com.zb.sph.zaobaochina.core.ui.activity.ComposeActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (ComposeActivity.kt:74)");
                    }
                    // Content gets 0 for its changed flags, not this group's own flags.
                    activity.Content(composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
        }
    }
}
