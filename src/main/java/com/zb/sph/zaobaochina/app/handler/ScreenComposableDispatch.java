/*
 * Gives Compose a restart callback that re-runs a single screen composable on its own. The
 * selector picks one of fifteen targets: 0 to 13 are listed explicitly and any other value goes to
 * the article TTS page. Each branch calls its target with the stored back stack and the original
 * changed flags. Bit 0 is OR-ed in first and then passed through updateChangedFlags. In
 * RenderDeepLink a set bit 0 keeps dirty & 3 odd, so it can never equal 2 and the body is not
 * skipped.
 */
package com.zb.sph.zaobaochina.app.handler;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation3.runtime.NavBackStack;

import com.zb.sph.zaobaochina.ui.page.common.FontSizeSettingsDialogKt;
import com.zb.sph.zaobaochina.ui.page.guide.GuidePageKt;
import com.zb.sph.zaobaochina.ui.page.guide.LauncherPageKt;
import com.zb.sph.zaobaochina.ui.page.mine.bookmark.HistorySearchComposablesKt;
import com.zb.sph.zaobaochina.ui.page.mine.faq.FaqColorModePageKt;
import com.zb.sph.zaobaochina.ui.page.mine.faq.FaqFeedbackPageKt;
import com.zb.sph.zaobaochina.ui.page.mine.faq.FaqFontSettingPageKt;
import com.zb.sph.zaobaochina.ui.page.mine.faq.FeedbackHistoryPageKt;
import com.zb.sph.zaobaochina.ui.page.mine.other.AboutUsPageKt;
import com.zb.sph.zaobaochina.ui.page.mine.other.ClearCachePageKt;
import com.zb.sph.zaobaochina.ui.page.mine.settings.DisplaySettingsComposables;
import com.zb.sph.zaobaochina.ui.page.mine.settings.ReadSettingsPageKt;
import com.zb.sph.zaobaochina.ui.page.mine.settings.VideoPlayMgrPageKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.net.convert.MiscUtils;

/**
 * Restart lambda that recomposes one of the screens, chosen by the selector.
 */
public final class ScreenComposableDispatch implements Function2 {

    /**
     * Compose supplies the second argument as an Integer, but it is only cast and null-checked and
     * never used. The flags stored at construction are what get passed on.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        int index = this.selector;
        int changedFlags = this.changedFlags;
        switch (index) {
            // RenderDeepLink registers this class with selector 0, so this branch re-enters the
            // deep-link composable with its own navigator.
            case 0:
                // For example, stored flags 2 become 3 before updateChangedFlags, which forces the
                // target to run instead of skipping.
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                DeepLinkHandlerKt.RenderDeepLink(this.stack, (Composer) composer, flags);
                return Unit.INSTANCE;
            case 1:
                flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                FontSizeSettingsDialogKt.FontSizeSettingsDialog(this.stack, (Composer) composer, flags);
                return Unit.INSTANCE;
            case 2:
                flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                GuidePageKt.GuidePage(this.stack, (Composer) composer, flags);
                return Unit.INSTANCE;
            case 3:
                flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                LauncherPageKt.LauncherPage(this.stack, (Composer) composer, flags);
                return Unit.INSTANCE;
            case 4:
                flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                HistorySearchComposablesKt.HistorySearchPage(this.stack, (Composer) composer, flags);
                return Unit.INSTANCE;
            case 5:
                flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                FaqColorModePageKt.FaqColorModePage(this.stack, (Composer) composer, flags);
                return Unit.INSTANCE;
            case 6:
                flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                FaqFeedbackPageKt.FaqFeedbackPage(this.stack, (Composer) composer, flags);
                return Unit.INSTANCE;
            case 7:
                flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                FaqFontSettingPageKt.FaqFontSettingPage(this.stack, (Composer) composer, flags);
                return Unit.INSTANCE;
            case 8:
                flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                FeedbackHistoryPageKt.FeedbackHistoryPage(this.stack, (Composer) composer, flags);
                return Unit.INSTANCE;
            case 9:
                flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                AboutUsPageKt.AboutUsPage(this.stack, (Composer) composer, flags);
                return Unit.INSTANCE;
            case 10:
                flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ClearCachePageKt.ClearCachePage(this.stack, (Composer) composer, flags);
                return Unit.INSTANCE;
            case 11:
                flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                DisplaySettingsComposables.DisplaySettingsPage(this.stack, (Composer) composer, flags);
                return Unit.INSTANCE;
            case 12:
                flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ReadSettingsPageKt.ReadSettingsPage(this.stack, (Composer) composer, flags);
                return Unit.INSTANCE;
            case 13:
                flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                VideoPlayMgrPageKt.VideoPlayMgrPage(this.stack, (Composer) composer, flags);
                return Unit.INSTANCE;
            // Any selector outside 0 to 13, including negative values, ends up on the article TTS
            // page.
            default:
                flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                MiscUtils.ArticleTTSPlayPage(this.stack, (Composer) composer, flags);
                return Unit.INSTANCE;
        }
    }

    public final int selector;
    /**
     * The same back stack is handed unchanged to every target, so it has to be the one the
     * original composable received.
     */
    public final NavBackStack stack;
    /**
     * This holds the changed value the composable was originally called with, not its computed
     * dirty value, as RenderDeepLink's registration shows.
     */
    public final int changedFlags;

    /**
     * The argument order is stack, flags and then selector. RenderDeepLink calls it as
     * (appNavigator, changed, 0).
     */
    public ScreenComposableDispatch(NavBackStack stack, int changedFlags, int selector) {
        this.selector = selector;
        this.stack = stack;
        this.changedFlags = changedFlags;
    }
}
