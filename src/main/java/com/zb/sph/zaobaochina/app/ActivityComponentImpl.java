/*
 * A per-activity Hilt component. It hands out new fragment and view model component builders made
 * from the singleton and activity-retained components it holds. It also supplies the view model
 * key set that Hilt's default factory uses. It fills injected fields of HostActivity and
 * PendingIntentActivity from providers on the singleton component, so whether two activities share
 * a value depends on how those providers are set up there. Fragment components made from it
 * delegate their view model factory lookup back to this class.
 */
package com.zb.sph.zaobaochina.app;

import app.analytics5.AnalyticsTracker;
import com.google.common.collect.ImmutableMap;
import com.zb.sph.zaobaochina.core.vm.extras.LazyClassKeysB;
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModelMapKey;
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModelMapKey;
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleViewModelMapKey;
import com.zb.sph.zaobaochina.ui.viewmodel.article.AuthorStateViewModelMapKey;
import com.zb.sph.zaobaochina.ui.viewmodel.article.BrightCovePlayerViewModelMapKey;
import com.zb.sph.zaobaochina.ui.viewmodel.article.NewsListViewModelMapKey;
import com.zb.sph.zaobaochina.ui.viewmodel.article.PhotoCarouselViewModelMapKey;
import com.zb.sph.zaobaochina.ui.viewmodel.common.CommonPhotoCarouselViewModelMapKey;
import com.zb.sph.zaobaochina.ui.viewmodel.common.WebPageViewModelMapKey;
import com.zb.sph.zaobaochina.ui.viewmodel.guide.GuideViewModelMapKey;
import com.zb.sph.zaobaochina.ui.viewmodel.guide.LauncherViewModelMapKey;
import com.zb.sph.zaobaochina.ui.viewmodel.home.DClassKeyB;
import com.zb.sph.zaobaochina.ui.viewmodel.home.EClassKeyB;
import com.zb.sph.zaobaochina.ui.viewmodel.home.HClassKeyB;
import com.zb.sph.zaobaochina.ui.viewmodel.home.TClassKeyB;
import com.zb.sph.zaobaochina.ui.viewmodel.home.XClassKeyB;
import com.zb.sph.zaobaochina.ui.viewmodel.iam.IamCClassKeyB;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.BookmarkCClassKeyB;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.BookmarkGClassKeyB;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqBClassKeyB;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqKClassKeyB;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqOClassKeyB;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqTClassKeyB;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqXClassKeyB;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.other.MineKeyHolderB;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.other.ObserverKeyHolderB;
import com.zb.sph.zaobaochina.ui.viewmodel.search.SearchKeyHolderB;
import com.zb.sph.zaobaochina.ui.viewmodel.share.ShareKeyHolderB;
import com.zb.sph.zaobaochina.ui.viewmodel.upgrade.UpgradeKeyHolderB;
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig;
import com.zb.sph.zaobaochina.app.manager.AppVersionManager;
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController;
import com.zb.sph.zaobaochina.ui.activity.HostActivity;
import com.zb.sph.zaobaochina.ui.activity.PendingIntentActivity;
import com.zb.sph.zaobaochina.utils.io.image.ScreenShotListener;
import eventbus.PageResultEventBus;
import app.analytics3.StatisticsTracker;
import app.analytics2.StatisticsTrackerImpl;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;
import java.util.Map;
import kotlinx.coroutines.CoroutineScope;

public final class ActivityComponentImpl extends HiltBaseActivity {
    /**
     * A self reference passed to each fragment builder so that fragment components can call back
     * into this activity component.
     */
    private final ActivityComponentImpl activityComponent = this;
    private final SingletonComponentImpl singletonComponent;
    private final ActivityRetainedComponentImpl activityRetainedComponent;

    public ActivityComponentImpl(SingletonComponentImpl singletonComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl) {
        this.singletonComponent = singletonComponentImpl;
        this.activityRetainedComponent = activityRetainedComponentImpl;
    }

    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
        // Each call returns a fresh builder, and a fragment must still be set on it before build.
        return new FragmentComponentBuilder(this.singletonComponent, this.activityRetainedComponent, this.activityComponent);
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Pairs the view model key set with a new view model component builder. The key map is
        // rebuilt on every call because getViewModelKeys builds a new one each time.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilder2(this.singletonComponent, this.activityRetainedComponent));
    }

    @Override
    public final ViewModelComponentBuilder2 getViewModelComponentBuilder() {
        // Returns a new builder per call, bound to the same singleton and activity-retained
        // components as the one made inside getHiltInternalFactoryFactory.
        return new ViewModelComponentBuilder2(this.singletonComponent, this.activityRetainedComponent);
    }

    // Keys of all view models that are available through the lazy class key map
    @Override
    public final Map<Class<?>, Boolean> getViewModelKeys() {
        // The expected size of 30 matches the 30 puts below. It only presizes the builder, so
        // adding a key beyond 30 still works.
        ImmutableMap.Builder<String, Boolean> builder = ImmutableMap.builderWithExpectedSize(30);
        String keyName = ObserverKeyHolderB.lazyClassKeyName;
        // Every value is TRUE, so only the presence of a key carries meaning.
        // Key names must stay distinct: ImmutableMap build throws IllegalArgumentException on a
        // duplicate key.
        Boolean bool = Boolean.TRUE;
        builder.put(keyName, bool);
        builder.put(UpgradeKeyHolderB.lazyClassKeyName, bool);
        builder.put(ArticleDetailViewModelMapKey.lazyClassKeyName, bool);
        builder.put(ArticleFragmentPageViewModelMapKey.lazyClassKeyName, bool);
        builder.put(PhotoCarouselViewModelMapKey.lazyClassKeyName, bool);
        builder.put(NewsListViewModelMapKey.lazyClassKeyName, bool);
        builder.put(ArticleViewModelMapKey.lazyClassKeyName, bool);
        builder.put(BookmarkCClassKeyB.lazyClassKeyName, bool);
        builder.put(BrightCovePlayerViewModelMapKey.lazyClassKeyName, bool);
        builder.put(MineKeyHolderB.lazyClassKeyName, bool);
        builder.put(FaqBClassKeyB.lazyClassKeyName, bool);
        builder.put(FaqKClassKeyB.lazyClassKeyName, bool);
        builder.put(FaqOClassKeyB.lazyClassKeyName, bool);
        builder.put(FaqTClassKeyB.lazyClassKeyName, bool);
        builder.put(GuideViewModelMapKey.lazyClassKeyName, bool);
        builder.put(BookmarkGClassKeyB.lazyClassKeyName, bool);
        builder.put(DClassKeyB.lazyClassKeyName, bool);
        builder.put(EClassKeyB.lazyClassKeyName, bool);
        builder.put(IamCClassKeyB.lazyClassKeyName, bool);
        builder.put(CommonPhotoCarouselViewModelMapKey.lazyClassKeyName, bool);
        builder.put(LauncherViewModelMapKey.lazyClassKeyName, bool);
        builder.put(HClassKeyB.lazyClassKeyName, bool);
        builder.put(SearchKeyHolderB.lazyClassKeyName, bool);
        builder.put(TClassKeyB.lazyClassKeyName, bool);
        builder.put(LazyClassKeysB.lazyClassKeyName, bool);
        builder.put(AuthorStateViewModelMapKey.lazyClassKeyName, bool);
        builder.put(FaqXClassKeyB.lazyClassKeyName, bool);
        builder.put(ShareKeyHolderB.lazyClassKeyName, bool);
        builder.put(XClassKeyB.lazyClassKeyName, bool);
        builder.put(WebPageViewModelMapKey.lazyClassKeyName, bool);
        // LazyClassKeyMap wraps the string-keyed map so callers can look it up by Class, matching
        // a class by its name against these key strings.
        return LazyClassKeyMap.of(builder.build());
    }

    /**
     * Assigns nine fields of the activity, each from the result its singleton provider returns at
     * call time, so it has to run before the activity reads any of them.
     */
    public final void injectHostActivity(HostActivity hostActivity) {
        SingletonComponentImpl singletonComponentImpl = this.singletonComponent;
        // Each cast narrows the provider's result to the field type; a provider bound to a
        // different type would fail here with ClassCastException.
        hostActivity.appConfig = (AppGlobalConfig) singletonComponentImpl.appGlobalConfigProvider.get();
        hostActivity.analyzeTracker = (AnalyticsTracker) singletonComponentImpl.trackerAnalyzeProvider.get();
        hostActivity.pageStatisticsCreator = (StatisticsTracker) singletonComponentImpl.pageStatisticsCreatorProvider.get();
        hostActivity.statisticsTracker = (StatisticsTrackerImpl) singletonComponentImpl.statisticsTrackerImplProvider.get();
        hostActivity.uiThemeModeController = (UiThemeModeController) singletonComponentImpl.uiThemeModeControllerProvider.get();
        hostActivity.appCoroutineScope = (CoroutineScope) singletonComponentImpl.provideAppCoroutineScopeProvider.get();
        hostActivity.pageResultEventBus = (PageResultEventBus) singletonComponentImpl.provideResultEventBusProvider.get();
        hostActivity.appVersionManager = (AppVersionManager) singletonComponentImpl.appVersionManagerProvider.get();
        hostActivity.screenShotListener = (ScreenShotListener) singletonComponentImpl.screenShotListenerProvider.get();
    }

    @Override
    public final void injectPendingIntentActivity(PendingIntentActivity pendingIntentActivity) {
        // Only appVersionManager is injected for this activity.
        pendingIntentActivity.appVersionManager = (AppVersionManager) this.singletonComponent.appVersionManagerProvider.get();
    }
}
