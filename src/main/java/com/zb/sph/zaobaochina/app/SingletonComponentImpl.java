/*
 * Holds the app-wide Dagger Hilt singleton component: one memoizing provider per shared object,
 * handed out through typed getters and through the entry-point interfaces it implements. The
 * constructor only wires up providers. Nothing is built until a getter or a `SingletonFactory`
 * asks for a value, and then each object is built once and reused. `SingletonFactory` reads the
 * provider fields and the context holder back out of this component to build each object's
 * dependencies, so objects requested through different getters share the same instances. It also
 * creates builders for child components, passing itself along so their objects reach the same
 * singletons.
 */
package com.zb.sph.zaobaochina.app;

import app.di.context.ContextHolder;

import com.zb.sph.zaobaochina.api.repo.ApiService;
import com.zb.sph.zaobaochina.api.repo.AppApiRepo;
import com.zb.sph.zaobaochina.api.repo.FeedbackApiRepo;
import com.zb.sph.zaobaochina.api.repo.NewsApiRepo;
import com.zb.sph.zaobaochina.api.repo.RepoComponent;
import com.zb.sph.zaobaochina.app.config.AppConfigEntryPoint;
import com.zb.sph.zaobaochina.app.config.AppConfigMarker;
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig;
import com.zb.sph.zaobaochina.app.manager.AppEntryPoint;
import com.zb.sph.zaobaochina.app.manager.AppVersionManager;
import com.zb.sph.zaobaochina.app.manager.ManagerContract;
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController;
import com.zb.sph.zaobaochina.core.objbox.query.ArticleDataCacheQuery;
import com.zb.sph.zaobaochina.core.objbox.query.BookmarkQuery;
import com.zb.sph.zaobaochina.core.objbox.query.CacheQueryTarget;
import com.zb.sph.zaobaochina.core.objbox.query.HomeIamQuery;
import com.zb.sph.zaobaochina.core.objbox.query.HomeQueryTarget;
import com.zb.sph.zaobaochina.core.objbox.query.ListQueryTarget;
import com.zb.sph.zaobaochina.core.objbox.query.QueryProvider;
import com.zb.sph.zaobaochina.core.objbox.query.SearchHistoryDao;
import com.zb.sph.zaobaochina.core.receiver.ReceiverAccessor;
import com.zb.sph.zaobaochina.core.receiver.ReceiverRegistrar;
import com.zb.sph.zaobaochina.ui.router.NavRouteMarker;
import com.zb.sph.zaobaochina.utils.io.image.ImageTag;
import com.zb.sph.zaobaochina.utils.io.image.ScreenShotListener;
import com.zb.sph.zaobaochina.utils.wechat.WeChatEntryPoint;
import com.zb.sph.zaobaochina.utils.wechat.WeChatUtil;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import com.zb.sph.zaobaochina.core.objbox.ObjectBoxManager;

import eventbus.PageResultEventBus;

import io.objectbox.BoxStore;

import kotlinx.coroutines.CoroutineScope;

import app.bookmark2.BookmarkMigration;

import app.network2.RetrofitManager;

import analytics.page.PageStatisticsStateManager;

import app.analytics3.PageStatisticsAccessor;
import app.analytics3.StatisticsTracker;

import app.analytics2.StatisticsComponent;
import app.analytics2.StatisticsTrackerImpl;

import app.analytics5.AnalyticsTracker;
import app.analytics5.TrackerAccessor;

public final class SingletonComponentImpl implements ApiService, RepoComponent, AppComponentMarker, AppConfigMarker, AppConfigEntryPoint, ManagerContract, AppEntryPoint, StatisticsComponent, PageStatisticsAccessor, TrackerAccessor, CacheQueryTarget, QueryProvider, ListQueryTarget, HomeQueryTarget, ReceiverAccessor, ReceiverRegistrar, NavRouteMarker, ImageTag, WeChatEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
    /**
     * Always this same instance; it is handed to `SingletonFactory` and to the child component
     * builders so they resolve dependencies against this component's providers.
     */
    private final SingletonComponentImpl singletonCImpl;
    private final ContextHolder applicationContextModule;
    /**
     * Package-private so `SingletonFactory` can call `get()` on sibling providers when it builds
     * an object that depends on them.
     */
    Provider<RetrofitManager> apiManagerProvider;
    Provider<CoroutineScope> provideAppCoroutineScopeProvider;
    Provider<AppGlobalConfig> appGlobalConfigProvider;
    Provider<AppApiRepo> appApiRepoProvider;
    Provider<FeedbackApiRepo> feedbackApiRepoProvider;
    Provider<BoxStore> provideBoxStoreProvider;
    Provider<ObjectBoxManager> objectBoxProvider;
    Provider<ArticleDataCacheQuery> articleDataCacheQueryProvider;
    Provider<NewsApiRepo> newsApiRepoProvider;
    Provider<AppVersionManager> appVersionManagerProvider;
    Provider<AnalyticsTracker> trackerAnalyzeProvider;
    Provider<PageStatisticsStateManager> pageStatisticsStateManagerProvider;
    Provider<StatisticsTracker> pageStatisticsCreatorProvider;
    Provider<UiThemeModeController> uiThemeModeControllerProvider;
    Provider<StatisticsTrackerImpl> statisticsTrackerImplProvider;
    Provider<BookmarkQuery> bookmarkQueryProvider;
    Provider<BookmarkMigration> dbMigrationProvider;
    Provider<HomeIamQuery> homeIamQueryProvider;
    Provider<SearchHistoryDao> searchHistoryQueryProvider;
    Provider<PageResultEventBus> provideResultEventBusProvider;
    Provider<ScreenShotListener> screenShotListenerProvider;
    Provider<WeChatUtil> weChatUtilProvider;

    /**
     * Each provider wraps a `SingletonFactory` in `DoubleCheck`, so the factory for a given id
     * runs at most once and later `get()` calls return the cached object. The factories read these
     * fields only inside `get()`, and the constructor calls no `get()`. The assignment order below
     * therefore need not follow the dependency order; all that matters is that every field is set
     * before the first lookup.
     */
    public SingletonComponentImpl(ContextHolder contextModule) {
        this.singletonCImpl = this;
        this.applicationContextModule = contextModule;
        // The id selects the case in `SingletonFactory.get()` and does not follow field order. For
        // example, `apiManagerProvider` is id 1 while `appApiRepoProvider` is id 0.
        this.apiManagerProvider = DoubleCheck.provider(new SingletonFactory(this, 1));
        this.provideAppCoroutineScopeProvider = DoubleCheck.provider(new SingletonFactory(this, 3));
        this.appGlobalConfigProvider = DoubleCheck.provider(new SingletonFactory(this, 2));
        this.appApiRepoProvider = DoubleCheck.provider(new SingletonFactory(this, 0));
        this.feedbackApiRepoProvider = DoubleCheck.provider(new SingletonFactory(this, 4));
        // A single memoized `BoxStore` backs the single `ObjectBoxManager`, so the article cache,
        // bookmark, home and search-history queries and the bookmark migration all work on one
        // open store.
        this.provideBoxStoreProvider = DoubleCheck.provider(new SingletonFactory(this, 8));
        this.objectBoxProvider = DoubleCheck.provider(new SingletonFactory(this, 7));
        this.articleDataCacheQueryProvider = DoubleCheck.provider(new SingletonFactory(this, 6));
        this.newsApiRepoProvider = DoubleCheck.provider(new SingletonFactory(this, 5));
        this.appVersionManagerProvider = DoubleCheck.provider(new SingletonFactory(this, 9));
        this.trackerAnalyzeProvider = DoubleCheck.provider(new SingletonFactory(this, 10));
        this.pageStatisticsStateManagerProvider = DoubleCheck.provider(new SingletonFactory(this, 13));
        this.pageStatisticsCreatorProvider = DoubleCheck.provider(new SingletonFactory(this, 12));
        this.uiThemeModeControllerProvider = DoubleCheck.provider(new SingletonFactory(this, 14));
        this.statisticsTrackerImplProvider = DoubleCheck.provider(new SingletonFactory(this, 11));
        this.bookmarkQueryProvider = DoubleCheck.provider(new SingletonFactory(this, 16));
        this.dbMigrationProvider = DoubleCheck.provider(new SingletonFactory(this, 15));
        this.homeIamQueryProvider = DoubleCheck.provider(new SingletonFactory(this, 17));
        this.searchHistoryQueryProvider = DoubleCheck.provider(new SingletonFactory(this, 18));
        this.provideResultEventBusProvider = DoubleCheck.provider(new SingletonFactory(this, 19));
        this.screenShotListenerProvider = DoubleCheck.provider(new SingletonFactory(this, 20));
        this.weChatUtilProvider = DoubleCheck.provider(new SingletonFactory(this, 21));
    }

    /**
     * Static accessor that lets `SingletonFactory` reach the private context holder when a
     * constructor needs the application `Context`.
     */
    public static ContextHolder getApplicationContextModule(SingletonComponentImpl singletonCImpl) {
        return singletonCImpl.applicationContextModule;
    }

    /**
     * The same scope instance is injected into `AppGlobalConfig`, `ScreenShotListener` and
     * `WeChatUtil`, so work launched by any of them runs under one supervisor job.
     */
    public final CoroutineScope getAppCoroutineScope() {
        return (CoroutineScope) this.provideAppCoroutineScopeProvider.get();
    }

    /**
     * The first call builds the chain on demand: id 0 needs the `RetrofitManager` (id 1) and
     * `AppGlobalConfig` (id 2), and id 2 in turn needs the coroutine scope (id 3). Later calls
     * return the cached repo.
     */
    public final AppApiRepo getAppApiRepo() {
        return (AppApiRepo) this.appApiRepoProvider.get();
    }

    public final AppGlobalConfig getAppGlobalConfig() {
        return (AppGlobalConfig) this.appGlobalConfigProvider.get();
    }

    /**
     * The version manager receives the same `AppApiRepo` and `AppGlobalConfig` instances that
     * `getAppApiRepo()` and `getAppGlobalConfig()` return.
     */
    public final AppVersionManager getAppVersionManager() {
        return (AppVersionManager) this.appVersionManagerProvider.get();
    }

    public final com.zb.sph.zaobaochina.utils.wechat.WeChatUtil getWeChatUtil() {
        return (WeChatUtil) this.weChatUtilProvider.get();
    }

    /**
     * The first call may open the database: id 6 needs the `ObjectBoxManager` (id 7), whose
     * creation pulls the `BoxStore` (id 8) together with its recovery handling.
     */
    public final ArticleDataCacheQuery getArticleDataCacheQuery() {
        return (ArticleDataCacheQuery) this.articleDataCacheQueryProvider.get();
    }

    public final BookmarkQuery getBookmarkQuery() {
        return (BookmarkQuery) this.bookmarkQueryProvider.get();
    }

    public final HomeIamQuery getHomeIamQuery() {
        return (HomeIamQuery) this.homeIamQueryProvider.get();
    }

    public final NewsApiRepo getNewsApiRepo() {
        return (NewsApiRepo) this.newsApiRepoProvider.get();
    }

    /**
     * Returns the `StatisticsTracker` built for id 12, which is a different object from the
     * `StatisticsTrackerImpl` returned by `getStatisticsTracker()`.
     */
    public final StatisticsTracker getPageStatisticsCreator() {
        return (StatisticsTracker) this.pageStatisticsCreatorProvider.get();
    }

    public final PageResultEventBus getResultEventBus() {
        return (PageResultEventBus) this.provideResultEventBusProvider.get();
    }

    public final ScreenShotListener getScreenShotListener() {
        return (ScreenShotListener) this.screenShotListenerProvider.get();
    }

    public final SearchHistoryDao getSearchHistoryQuery() {
        return (SearchHistoryDao) this.searchHistoryQueryProvider.get();
    }

    /**
     * Building id 11 pulls the `StatisticsTracker`, `AnalyticsTracker`, `UiThemeModeController`
     * and config singletons, so it shares the instances the other getters return.
     */
    public final StatisticsTrackerImpl getStatisticsTracker() {
        return (StatisticsTrackerImpl) this.statisticsTrackerImplProvider.get();
    }

    public final AnalyticsTracker getTrackerAnalyze() {
        return (AnalyticsTracker) this.trackerAnalyzeProvider.get();
    }

    public final UiThemeModeController getUiThemeModeController() {
        return (UiThemeModeController) this.uiThemeModeControllerProvider.get();
    }

    @Override
    public final ViewModelComponentBuilder retainedComponentBuilder() {
        // Each call returns a fresh builder, and every component it builds is bound to this
        // singleton component.
        return new ViewModelComponentBuilder(this.singletonCImpl);
    }

    /**
     * No module contributes to the set, so the fragment getContext fix stays enabled.
     */
    @Override
    public final java.util.Set<Boolean> getDisableFragmentGetContextFix() {
        return java.util.Collections.emptySet();
    }

    @Override
    public final ServiceComponentBuilder serviceComponentBuilder() {
        // Like `retainedComponentBuilder()`, this returns a new builder per call that is tied to
        // this component.
        return new ServiceComponentBuilder(this.singletonCImpl);
    }
}
