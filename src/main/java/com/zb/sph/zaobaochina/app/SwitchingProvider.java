/*
 * Builds one of thirty-one objects, mostly view models, for a Dagger dependency graph, with a
 * single provider class covering all of them by switching on an integer id fixed at construction.
 * Each call to get reads that id, pulls the constructor arguments from providers held on the
 * singleton component (and, for the cache manager, on the view-model component), and returns a
 * fresh instance cast to T. Every case that needs a Context gets the application context the same
 * way, by handing the singleton component's application context module to
 * ContextModule.provideContext. Callers must pair each id with the matching type argument, because
 * nothing here checks that pairing.
 */
package com.zb.sph.zaobaochina.app;

import com.zb.sph.zaobaochina.app.manager.AppCacheManager;
import com.zb.sph.zaobaochina.core.vm.extras.PageAnalyticsViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleSearchViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.article.BrightCovePlayerViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.article.AuthorStateViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.article.PhotoCarouselViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.common.WebPageViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.guide.GuideViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.guide.LauncherViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMineViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMainViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.home.WebContentViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeViewModel2;
import com.zb.sph.zaobaochina.ui.viewmodel.iam.IamHomeDialogViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.BookmarkListViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.HistorySearchViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqFeedbackViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqImageShareViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackDetailViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackHistoryViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackPageViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.other.ClearCacheViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.other.WebBrowserViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.search.NewsSearchViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.upgrade.AppUpgradeViewModel;

import dagger.internal.Provider;
import app.di.context.ContextModule;

/**
 * One instance stands for exactly one binding, so a graph holds many SwitchingProvider objects
 * that differ only in id and in the component references passed in.
 */
public final class SwitchingProvider<T> implements Provider<T> {
    /**
     * Source of nearly every dependency below, as well as the application context module; every
     * case except 6 and 26 reads from it.
     */
    private final SingletonComponentImpl singletonCImpl;
    private final ActivityRetainedComponentImpl activityRetainedCImpl;
    /**
     * Consulted only for appCacheManagerProvider, in cases 9 and 18, so the cache manager handed
     * to those view models comes from the view-model-level component rather than the singleton
     * one.
     */
    private final ViewModelComponentImpl viewModelCImpl;
    /**
     * Selects the branch in get; valid values run from 0 to 30, and the value is never changed
     * after construction.
     */
    private final int id;

    /**
     * Stores the references as given without validation, so a null component only fails later,
     * when get dereferences it for a case that needs it.
     */
    public SwitchingProvider(SingletonComponentImpl singletonCImpl,
            ActivityRetainedComponentImpl activityRetainedCImpl,
            ViewModelComponentImpl viewModelCImpl,
            int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
    }

    /**
     * Every branch calls new, so repeated calls on the same provider return distinct objects; any
     * sharing or caching of results has to happen in whatever wraps this provider. The (T) casts
     * are unchecked under erasure, so a wrong id and type pairing surfaces as a ClassCastException
     * where the caller uses the result, not inside this method.
     */
    @Override
    public final T get() {
        switch (id) {
            case 0: // com.zb.sph.zaobaochina.ui.viewmodel.mine.other.WebBrowserViewModel
                // The context expression here recurs in most cases: fetch the singleton
                // component's application context module, then ask ContextModule to produce the
                // Context from it.
                return (T) new WebBrowserViewModel(ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(singletonCImpl)));

            case 1: // com.zb.sph.zaobaochina.ui.viewmodel.upgrade.AppUpgradeViewModel
                // Java evaluates constructor arguments left to right, so the Context is obtained
                // before appVersionManagerProvider.get() runs; the same ordering holds for the
                // longer argument lists below.
                return (T) new AppUpgradeViewModel(ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(singletonCImpl)), singletonCImpl.appVersionManagerProvider.get());

            case 2: // com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel
                // Eight dependencies, all from singleton-level providers; the argument order must
                // match the ArticleDetailViewModel constructor exactly, since several parameters
                // may share types and a swap would not necessarily fail to compile.
                return (T) new ArticleDetailViewModel(ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(singletonCImpl)), singletonCImpl.appGlobalConfigProvider.get(), singletonCImpl.newsApiRepoProvider.get(), singletonCImpl.bookmarkQueryProvider.get(), singletonCImpl.articleDataCacheQueryProvider.get(), singletonCImpl.trackerAnalyzeProvider.get(), singletonCImpl.statisticsTrackerImplProvider.get(), singletonCImpl.pageStatisticsCreatorProvider.get());

            case 3: // com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel
                return (T) new ArticleFragmentPageViewModel(ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(singletonCImpl)), singletonCImpl.appGlobalConfigProvider.get(), singletonCImpl.statisticsTrackerImplProvider.get(), singletonCImpl.pageStatisticsCreatorProvider.get(), singletonCImpl.trackerAnalyzeProvider.get());

            case 4: // com.zb.sph.zaobaochina.ui.viewmodel.article.PhotoCarouselViewModel
                // Needs no Context, only the two statistics dependencies.
                return (T) new PhotoCarouselViewModel(singletonCImpl.statisticsTrackerImplProvider.get(), singletonCImpl.pageStatisticsCreatorProvider.get());

            case 5: // com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleSearchViewModel
                return (T) new ArticleSearchViewModel(ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(singletonCImpl)), singletonCImpl.pageStatisticsCreatorProvider.get());

            case 6: // com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleViewModel
                // No-argument construction; the component references are not touched in this case.
                return (T) new ArticleViewModel();

            case 7: // com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.BookmarkListViewModel
                return (T) new BookmarkListViewModel(ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(singletonCImpl)), singletonCImpl.bookmarkQueryProvider.get());

            case 8: // com.zb.sph.zaobaochina.ui.viewmodel.article.BrightCovePlayerViewModel
                return (T) new BrightCovePlayerViewModel(ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(singletonCImpl)), singletonCImpl.appGlobalConfigProvider.get(), singletonCImpl.statisticsTrackerImplProvider.get(), singletonCImpl.pageStatisticsCreatorProvider.get(), singletonCImpl.trackerAnalyzeProvider.get());

            case 9: // com.zb.sph.zaobaochina.ui.viewmodel.mine.other.ClearCacheViewModel
                // The cache manager is read from the view-model component and cast to
                // AppCacheManager to match the constructor parameter.
                return (T) new ClearCacheViewModel(ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(singletonCImpl)), (AppCacheManager) viewModelCImpl.appCacheManagerProvider.get());

            case 10: // com.zb.sph.zaobaochina.app.manager.AppCacheManager
                // Builds an AppCacheManager from the application context alone, the same type that
                // cases 9 and 18 receive through viewModelCImpl.
                return (T) new AppCacheManager(ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(singletonCImpl)));

            case 11: // com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackPageViewModel
                return (T) new FeedbackPageViewModel(ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(singletonCImpl)), singletonCImpl.feedbackApiRepoProvider.get());

            case 12: // com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackDetailViewModel
                return (T) new FeedbackDetailViewModel(ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(singletonCImpl)), singletonCImpl.appGlobalConfigProvider.get(), singletonCImpl.feedbackApiRepoProvider.get());

            case 13: // com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackHistoryViewModel
                return (T) new FeedbackHistoryViewModel(ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(singletonCImpl)), singletonCImpl.feedbackApiRepoProvider.get());

            case 14: // com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqFeedbackViewModel
                return (T) new FaqFeedbackViewModel(ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(singletonCImpl)), singletonCImpl.feedbackApiRepoProvider.get());

            case 15: // com.zb.sph.zaobaochina.ui.viewmodel.guide.GuideViewModel
                // Takes only the global configuration, with no Context.
                return (T) new GuideViewModel(singletonCImpl.appGlobalConfigProvider.get());

            case 16: // com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.HistorySearchViewModel
                return (T) new HistorySearchViewModel(ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(singletonCImpl)), singletonCImpl.bookmarkQueryProvider.get(), singletonCImpl.trackerAnalyzeProvider.get(), singletonCImpl.pageStatisticsCreatorProvider.get());

            case 17: // com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMainViewModel
                // The largest argument list, at nine dependencies, including the screenshot
                // listener, which no other case uses.
                return (T) new HomeMainViewModel(ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(singletonCImpl)), singletonCImpl.appGlobalConfigProvider.get(), singletonCImpl.appApiRepoProvider.get(), singletonCImpl.feedbackApiRepoProvider.get(), singletonCImpl.appVersionManagerProvider.get(), singletonCImpl.screenShotListenerProvider.get(), singletonCImpl.pageStatisticsCreatorProvider.get(), singletonCImpl.statisticsTrackerImplProvider.get(), singletonCImpl.trackerAnalyzeProvider.get());

            case 18: // com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMineViewModel
                // Mixes singleton-level dependencies with the view-model-level cache manager, the
                // same split as case 9.
                return (T) new HomeMineViewModel(ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(singletonCImpl)), singletonCImpl.appGlobalConfigProvider.get(), singletonCImpl.appVersionManagerProvider.get(), (AppCacheManager) viewModelCImpl.appCacheManagerProvider.get(), singletonCImpl.uiThemeModeControllerProvider.get(), singletonCImpl.pageStatisticsCreatorProvider.get(), singletonCImpl.statisticsTrackerImplProvider.get(), singletonCImpl.feedbackApiRepoProvider.get());

            case 19: // com.zb.sph.zaobaochina.ui.viewmodel.iam.IamHomeDialogViewModel
                return (T) new IamHomeDialogViewModel(ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(singletonCImpl)), singletonCImpl.appGlobalConfigProvider.get(), singletonCImpl.appApiRepoProvider.get(), singletonCImpl.homeIamQueryProvider.get(), singletonCImpl.trackerAnalyzeProvider.get());

            case 20: // com.zb.sph.zaobaochina.ui.viewmodel.common.PhotoCarouselViewModel
                // Fully qualified because the simple name PhotoCarouselViewModel is already
                // imported from the article package for case 4; both receive the same two
                // statistics dependencies.
                return (T) new com.zb.sph.zaobaochina.ui.viewmodel.common.PhotoCarouselViewModel(singletonCImpl.statisticsTrackerImplProvider.get(), singletonCImpl.pageStatisticsCreatorProvider.get());

            case 21: // com.zb.sph.zaobaochina.ui.viewmodel.guide.LauncherViewModel
                // Alone among the cases in receiving the database migration and the application
                // coroutine scope providers' values.
                return (T) new LauncherViewModel(ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(singletonCImpl)), singletonCImpl.appApiRepoProvider.get(), singletonCImpl.newsApiRepoProvider.get(), singletonCImpl.appGlobalConfigProvider.get(), singletonCImpl.dbMigrationProvider.get(), singletonCImpl.trackerAnalyzeProvider.get(), singletonCImpl.provideAppCoroutineScopeProvider.get());

            case 22: // com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel
                return (T) new NewsListViewModel(ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(singletonCImpl)), singletonCImpl.newsApiRepoProvider.get(), singletonCImpl.appGlobalConfigProvider.get(), singletonCImpl.pageStatisticsCreatorProvider.get(), singletonCImpl.statisticsTrackerImplProvider.get());

            case 23: // com.zb.sph.zaobaochina.ui.viewmodel.search.NewsSearchViewModel
                return (T) new NewsSearchViewModel(ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(singletonCImpl)), singletonCImpl.appGlobalConfigProvider.get(), singletonCImpl.newsApiRepoProvider.get(), singletonCImpl.bookmarkQueryProvider.get(), singletonCImpl.searchHistoryQueryProvider.get(), singletonCImpl.trackerAnalyzeProvider.get(), singletonCImpl.pageStatisticsCreatorProvider.get(), singletonCImpl.statisticsTrackerImplProvider.get());

            case 24: // com.zb.sph.zaobaochina.ui.viewmodel.home.HomeViewModel2
                // Like case 25, depends only on the page statistics creator.
                return (T) new HomeViewModel2(singletonCImpl.pageStatisticsCreatorProvider.get());

            case 25: // com.zb.sph.zaobaochina.core.vm.extras.PageAnalyticsViewModel
                return (T) new PageAnalyticsViewModel(singletonCImpl.pageStatisticsCreatorProvider.get());

            case 26: // com.zb.sph.zaobaochina.ui.viewmodel.article.AuthorStateViewModel
                // Second no-argument case besides case 6.
                return (T) new AuthorStateViewModel();

            case 27: // com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqImageShareViewModel
                return (T) new FaqImageShareViewModel(ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(singletonCImpl)), singletonCImpl.trackerAnalyzeProvider.get(), singletonCImpl.pageStatisticsCreatorProvider.get());

            case 28: // com.zb.sph.zaobaochina.ui.viewmodel.share.ArticleDetailViewModel
                // Fully qualified for the same reason as case 20: the imported
                // ArticleDetailViewModel is the article-package class used in case 2, while this
                // one takes only the news API repository.
                return (T) new com.zb.sph.zaobaochina.ui.viewmodel.share.ArticleDetailViewModel(singletonCImpl.newsApiRepoProvider.get());

            case 29: // com.zb.sph.zaobaochina.ui.viewmodel.home.WebContentViewModel
                return (T) new WebContentViewModel(ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(singletonCImpl)));

            case 30: // com.zb.sph.zaobaochina.ui.viewmodel.common.WebPageViewModel
                return (T) new WebPageViewModel(ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(singletonCImpl)), singletonCImpl.trackerAnalyzeProvider.get(), singletonCImpl.pageStatisticsCreatorProvider.get(), singletonCImpl.statisticsTrackerImplProvider.get());

            // Any id outside 0 to 30 ends here, and the offending id becomes the error's detail
            // message.
            default: throw new AssertionError(id);
        }
    }
}
