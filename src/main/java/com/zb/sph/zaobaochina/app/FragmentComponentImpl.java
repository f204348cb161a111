package com.zb.sph.zaobaochina.app;

import analytics.AnalyticsTracker;
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig;
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController;
import com.zb.sph.zaobaochina.ui.page.home.HomeEmptyMarker;
import com.zb.sph.zaobaochina.ui.page.home.NewsColumnsMenuDialog;
import com.zb.sph.zaobaochina.ui.page.share.ShareArticleFragment;
import com.zb.sph.zaobaochina.ui.page.share.ShareFragmentComponent;
import hiltcomponent.ComponentLifecycleAccessor;
import app.analytics3.StatisticsTracker;
import app.analytics2.StatisticsTrackerImpl;

/**
 * Fragment-scoped component; injected members come only from the singleton component.
 */
public final class FragmentComponentImpl implements HomeEmptyMarker, ShareFragmentComponent,
        dagger.hilt.android.internal.lifecycle.b_2, ComponentLifecycleAccessor {
    /**
     * Self reference, never read in this class.
     */
    private final FragmentComponentImpl fragmentComponent = this;
    private final ActivityComponentImpl activityComponent;
    private final ActivityRetainedComponentImpl activityRetainedComponent;
    private final SingletonComponentImpl singletonComponent;

    public FragmentComponentImpl(SingletonComponentImpl singletonComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityComponentImpl activityComponentImpl) {
        this.singletonComponent = singletonComponentImpl;
        this.activityRetainedComponent = activityRetainedComponentImpl;
        this.activityComponent = activityComponentImpl;
    }

    /**
     * Fragments use the activity's factory, so they see the same view-model keys, rebuilt on each
     * call.
     */
    public final dagger.hilt.android.internal.lifecycle.c_2 a() {
        return this.activityComponent.createViewModelFactory();
    }

    /**
     * Sets the four fields NewsColumnsMenuDialog needs, all taken from singleton providers.
     */
    public final void injectPageFragment(NewsColumnsMenuDialog newsColumnsMenuDialog) {
        SingletonComponentImpl singletonComponentImpl = this.singletonComponent;
        newsColumnsMenuDialog.appConfig = (AppGlobalConfig) singletonComponentImpl.appGlobalConfigProvider.get();
        newsColumnsMenuDialog.uiThemeModeController = (UiThemeModeController) singletonComponentImpl.uiThemeModeControllerProvider.get();
        newsColumnsMenuDialog.statisticsTracker = (StatisticsTrackerImpl) singletonComponentImpl.statisticsTrackerImplProvider.get();
        newsColumnsMenuDialog.pageStatisticsCreator = (StatisticsTracker) singletonComponentImpl.pageStatisticsCreatorProvider.get();
    }

    /**
     * Sets five fields, one more than the dialog: ShareArticleFragment also gets the analytics
     * tracker.
     */
    public final void injectShareArticleFragment(ShareArticleFragment shareArticleFragment) {
        SingletonComponentImpl singletonComponentImpl = this.singletonComponent;
        shareArticleFragment.appConfig = (AppGlobalConfig) singletonComponentImpl.appGlobalConfigProvider.get();
        shareArticleFragment.analyzeTracker = (AnalyticsTracker) singletonComponentImpl.trackerAnalyzeProvider.get();
        shareArticleFragment.pageStatisticsCreator = (StatisticsTracker) singletonComponentImpl.pageStatisticsCreatorProvider.get();
        shareArticleFragment.statisticsTracker = (StatisticsTrackerImpl) singletonComponentImpl.statisticsTrackerImplProvider.get();
        shareArticleFragment.uiThemeModeController = (UiThemeModeController) singletonComponentImpl.uiThemeModeControllerProvider.get();
    }
}
