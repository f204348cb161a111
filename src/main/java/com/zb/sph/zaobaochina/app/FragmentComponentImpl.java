/*
 * A per-fragment component. It injects fields of NewsColumnsMenuDialog and ShareArticleFragment
 * from singleton-component providers and sends view model factory requests to its activity
 * component. Its injection methods only assign fields, each from the provider's result at call
 * time, so they must run before the fragment or dialog reads those fields.
 */
package com.zb.sph.zaobaochina.app;

import app.analytics5.AnalyticsTracker;
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig;
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController;
import com.zb.sph.zaobaochina.ui.page.home.HomeEmptyMarker;
import com.zb.sph.zaobaochina.ui.page.home.NewsColumnsMenuDialog;
import com.zb.sph.zaobaochina.ui.page.share.ShareArticleFragment;
import com.zb.sph.zaobaochina.ui.page.share.ShareFragmentComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
import app.analytics3.StatisticsTracker;
import app.analytics2.StatisticsTrackerImpl;

public final class FragmentComponentImpl implements FragmentComponent, HomeEmptyMarker, ShareFragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
    private final FragmentComponentImpl fragmentComponent = this;
    private final ActivityComponentImpl activityComponent;
    private final ActivityRetainedComponentImpl activityRetainedComponent;
    private final SingletonComponentImpl singletonComponent;

    public FragmentComponentImpl(SingletonComponentImpl singletonComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityComponentImpl activityComponentImpl) {
        this.singletonComponent = singletonComponentImpl;
        this.activityRetainedComponent = activityRetainedComponentImpl;
        this.activityComponent = activityComponentImpl;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Fragments get a factory built by the host activity component, so they see the same view
        // model keys and the same singleton and activity-retained components. A new factory is
        // made on each call.
        return this.activityComponent.getHiltInternalFactoryFactory();
    }

    /**
     * Fills four fields. Unlike ShareArticleFragment, it receives no AnalyticsTracker.
     */
    public final void injectNewsColumnsMenuDialog(NewsColumnsMenuDialog newsColumnsMenuDialog) {
        SingletonComponentImpl singletonComponentImpl = this.singletonComponent;
        newsColumnsMenuDialog.appConfig = (AppGlobalConfig) singletonComponentImpl.appGlobalConfigProvider.get();
        newsColumnsMenuDialog.uiThemeModeController = (UiThemeModeController) singletonComponentImpl.uiThemeModeControllerProvider.get();
        newsColumnsMenuDialog.statisticsTracker = (StatisticsTrackerImpl) singletonComponentImpl.statisticsTrackerImplProvider.get();
        newsColumnsMenuDialog.pageStatisticsCreator = (StatisticsTracker) singletonComponentImpl.pageStatisticsCreatorProvider.get();
    }

    /**
     * Fills five fields. A provider bound to a type other than the field's fails with
     * ClassCastException at the matching line.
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
