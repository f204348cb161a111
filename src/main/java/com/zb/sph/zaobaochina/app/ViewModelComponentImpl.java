/*
 * Acts as the view-model-scoped dependency component: its constructor creates one provider per
 * view model plus one for a cache manager, each a SwitchingProvider that holds the singleton and
 * activity-retained parent components and this component, told apart only by an integer index.
 * getHiltViewModelMap then publishes thirty of those providers under string class-key names,
 * wrapped as a Class-keyed map, while getHiltViewModelAssistedMap reports no assisted entries.
 * Providers are fixed at construction, so the map methods only read the fields and never create
 * providers themselves.
 */
package com.zb.sph.zaobaochina.app;

import com.google.common.collect.ImmutableMap;
import com.zb.sph.zaobaochina.core.vm.extras.LazyClassKeysA;
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModelLazyKey;
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModelLazyKey;
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleViewModelLazyKey;
import com.zb.sph.zaobaochina.ui.viewmodel.article.AuthorStateViewModelLazyKey;
import com.zb.sph.zaobaochina.ui.viewmodel.article.BrightCovePlayerViewModelLazyKey;
import com.zb.sph.zaobaochina.ui.viewmodel.article.NewsListViewModelLazyKey;
import com.zb.sph.zaobaochina.ui.viewmodel.article.PhotoCarouselViewModelLazyKey;
import com.zb.sph.zaobaochina.ui.viewmodel.common.CommonPhotoCarouselViewModelLazyKey;
import com.zb.sph.zaobaochina.ui.viewmodel.common.WebPageViewModelLazyKey;
import com.zb.sph.zaobaochina.ui.viewmodel.guide.GuideViewModelLazyKey;
import com.zb.sph.zaobaochina.ui.viewmodel.guide.LauncherViewModelLazyKey;
import com.zb.sph.zaobaochina.ui.viewmodel.home.DClassKeyA;
import com.zb.sph.zaobaochina.ui.viewmodel.home.EClassKeyA;
import com.zb.sph.zaobaochina.ui.viewmodel.home.HClassKeyA;
import com.zb.sph.zaobaochina.ui.viewmodel.home.TClassKeyA;
import com.zb.sph.zaobaochina.ui.viewmodel.home.XClassKeyA;
import com.zb.sph.zaobaochina.ui.viewmodel.iam.IamCClassKeyA;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.BookmarkCClassKeyA;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.BookmarkGClassKeyA;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqBClassKeyA;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqKClassKeyA;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqOClassKeyA;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqTClassKeyA;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqXClassKeyA;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.other.MineKeyHolder;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.other.ObserverKeyHolder;
import com.zb.sph.zaobaochina.ui.viewmodel.search.SearchKeyHolder;
import com.zb.sph.zaobaochina.ui.viewmodel.share.ShareKeyHolder;
import com.zb.sph.zaobaochina.ui.viewmodel.upgrade.UpgradeKeyHolder;
import androidx.lifecycle.ViewModel;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Provider;
import java.util.Collections;
import java.util.Map;

/**
 * Each instance owns its own set of providers, so two instances of this component do not share the
 * DoubleCheck-cached cache manager.
 */
public final class ViewModelComponentImpl extends HiltBaseComponent {
  /**
   * Points at this same object; field initializers run before the constructor body, so it is
   * already set when passed as the third SwitchingProvider argument below.
   */
  private final ViewModelComponentImpl viewModelComponentImpl = this;

  /**
   * Parent components passed in at construction; the providers below receive the same two objects,
   * taken straight from the constructor parameters.
   */
  private final SingletonComponentImpl singletonComponentImpl;

  private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

  /**
   * Provider fields are package-private and not final; each holds the provider built for it in the
   * constructor, and getHiltViewModelMap reads whatever they hold at the moment it is called.
   */
  Provider aboutUsViewModelProvider;

  Provider appUpgradeAlertDialogViewModelProvider;

  Provider articleDetailViewModelProvider;

  Provider articleFragmentPageViewModelProvider;

  Provider articleGalleryViewModelProvider;

  Provider articleNewsListViewModelProvider;

  Provider authorNewsListViewModelProvider;

  Provider bookmarkListViewModelProvider;

  Provider brightCovePlayerViewModelProvider;

  /**
   * Unlike its neighbours this field holds a DoubleCheck wrapper, which creates its object on the
   * first get() and returns that same object afterwards, once per instance of this component.
   */
  Provider appCacheManagerProvider;

  Provider clearCacheViewModelProvider;

  Provider faqFeedbackViewModelProvider;

  Provider feedbackDetailViewModelProvider;

  Provider feedbackHistoryViewModelProvider;

  Provider feedbackViewModelProvider;

  Provider guideViewModelProvider;

  Provider historySearchViewModelProvider;

  Provider homeMainViewModelProvider;

  Provider homeMineViewModelProvider;

  Provider iamHomeDialogViewModelProvider;

  Provider imagePreviewViewModelProvider;

  Provider launcherViewModelProvider;

  Provider newsListViewModelProvider;

  Provider newsSearchViewModelProvider;

  Provider newsSectionViewModelProvider;

  Provider pageTimingTrackerViewModelProvider;

  Provider previewLayoutViewModelProvider;

  Provider screenShotFaqViewModelProvider;

  Provider shareArticleViewModelProvider;

  Provider webContentViewModelProvider;

  Provider webPageViewModelProvider;

  /**
   * Builds all 31 providers eagerly, with indices 0 through 30.
   */
  public ViewModelComponentImpl(SingletonComponentImpl singletonComponentImpl,
      ActivityRetainedComponentImpl activityRetainedComponentImpl) {

    this.singletonComponentImpl = singletonComponentImpl;
    this.activityRetainedComponentImpl = activityRetainedComponentImpl;


    // Every provider gets the same three component references; only the final integer differs, so
    // that number alone tells them apart, and each index from 0 to 30 is used exactly once.
    this.aboutUsViewModelProvider = new SwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 0);
    this.appUpgradeAlertDialogViewModelProvider = new SwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 1);
    this.articleDetailViewModelProvider = new SwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 2);
    this.articleFragmentPageViewModelProvider = new SwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 3);
    this.articleGalleryViewModelProvider = new SwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 4);
    this.articleNewsListViewModelProvider = new SwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 5);
    this.authorNewsListViewModelProvider = new SwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 6);
    this.bookmarkListViewModelProvider = new SwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 7);
    this.brightCovePlayerViewModelProvider = new SwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 8);
    // This is the only provider wrapped by DoubleCheck.provider, and the only one left out of the map built
    // below. Its index 10 is assigned ahead of 9, so indices do not follow line order. When adding
    // a field, check the number, not the position.
    this.appCacheManagerProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 10));
    // Takes 9 even though it follows the cache manager's 10, so the next new provider would take
    // 31 rather than fill a gap.
    this.clearCacheViewModelProvider = new SwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 9);
    this.faqFeedbackViewModelProvider = new SwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 11);
    this.feedbackDetailViewModelProvider = new SwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 12);
    this.feedbackHistoryViewModelProvider = new SwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 13);
    this.feedbackViewModelProvider = new SwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 14);
    this.guideViewModelProvider = new SwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 15);
    this.historySearchViewModelProvider = new SwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 16);
    this.homeMainViewModelProvider = new SwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 17);
    this.homeMineViewModelProvider = new SwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 18);
    this.iamHomeDialogViewModelProvider = new SwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 19);
    this.imagePreviewViewModelProvider = new SwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 20);
    this.launcherViewModelProvider = new SwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 21);
    this.newsListViewModelProvider = new SwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 22);
    this.newsSearchViewModelProvider = new SwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 23);
    this.newsSectionViewModelProvider = new SwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 24);
    this.pageTimingTrackerViewModelProvider = new SwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 25);
    this.previewLayoutViewModelProvider = new SwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 26);
    this.screenShotFaqViewModelProvider = new SwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 27);
    this.shareArticleViewModelProvider = new SwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 28);
    this.webContentViewModelProvider = new SwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 29);
    // Highest index is 30; a provider added later would take 31 and, if it serves a view model,
    // also needs a matching put in getHiltViewModelMap.
    this.webPageViewModelProvider = new SwitchingProvider(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 30);
  }

  // Maps each view model's lazy class key to its provider.
  @Override
  public final Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
    // Expected size 30 matches the 30 puts below, which is the 31 providers minus the cache
    // manager; it is only a sizing hint, so a wrong value affects capacity, not the result.
    ImmutableMap.Builder<String, javax.inject.Provider<ViewModel>> builder = ImmutableMap.builderWithExpectedSize(30);
      // Keys are the lazyClassKeyName strings of the key-holder classes, and a provider is paired
      // with its key only by its put line, not by matching names: ObserverKeyHolder, for example,
      // maps to aboutUsViewModelProvider. Guava's builder rejects duplicate keys when build()
      // runs, so two holders with the same name would make it throw IllegalArgumentException.
      builder.put(ObserverKeyHolder.lazyClassKeyName, aboutUsViewModelProvider);
      builder.put(UpgradeKeyHolder.lazyClassKeyName, appUpgradeAlertDialogViewModelProvider);
      builder.put(ArticleDetailViewModelLazyKey.lazyClassKeyName, articleDetailViewModelProvider);
      builder.put(ArticleFragmentPageViewModelLazyKey.lazyClassKeyName, articleFragmentPageViewModelProvider);
      builder.put(PhotoCarouselViewModelLazyKey.lazyClassKeyName, articleGalleryViewModelProvider);
      builder.put(NewsListViewModelLazyKey.lazyClassKeyName, articleNewsListViewModelProvider);
      builder.put(ArticleViewModelLazyKey.lazyClassKeyName, authorNewsListViewModelProvider);
      builder.put(BookmarkCClassKeyA.lazyClassKeyName, bookmarkListViewModelProvider);
      builder.put(BrightCovePlayerViewModelLazyKey.lazyClassKeyName, brightCovePlayerViewModelProvider);
      builder.put(MineKeyHolder.lazyClassKeyName, clearCacheViewModelProvider);
      builder.put(FaqBClassKeyA.lazyClassKeyName, faqFeedbackViewModelProvider);
      builder.put(FaqKClassKeyA.lazyClassKeyName, feedbackDetailViewModelProvider);
      builder.put(FaqOClassKeyA.lazyClassKeyName, feedbackHistoryViewModelProvider);
      builder.put(FaqTClassKeyA.lazyClassKeyName, feedbackViewModelProvider);
      builder.put(GuideViewModelLazyKey.lazyClassKeyName, guideViewModelProvider);
      builder.put(BookmarkGClassKeyA.lazyClassKeyName, historySearchViewModelProvider);
      builder.put(DClassKeyA.lazyClassKeyName, homeMainViewModelProvider);
      builder.put(EClassKeyA.lazyClassKeyName, homeMineViewModelProvider);
      builder.put(IamCClassKeyA.lazyClassKeyName, iamHomeDialogViewModelProvider);
      builder.put(CommonPhotoCarouselViewModelLazyKey.lazyClassKeyName, imagePreviewViewModelProvider);
      builder.put(LauncherViewModelLazyKey.lazyClassKeyName, launcherViewModelProvider);
      builder.put(HClassKeyA.lazyClassKeyName, newsListViewModelProvider);
      builder.put(SearchKeyHolder.lazyClassKeyName, newsSearchViewModelProvider);
      builder.put(TClassKeyA.lazyClassKeyName, newsSectionViewModelProvider);
      builder.put(LazyClassKeysA.lazyClassKeyName, pageTimingTrackerViewModelProvider);
      builder.put(AuthorStateViewModelLazyKey.lazyClassKeyName, previewLayoutViewModelProvider);
      builder.put(FaqXClassKeyA.lazyClassKeyName, screenShotFaqViewModelProvider);
      builder.put(ShareKeyHolder.lazyClassKeyName, shareArticleViewModelProvider);
      builder.put(XClassKeyA.lazyClassKeyName, webContentViewModelProvider);
      builder.put(WebPageViewModelLazyKey.lazyClassKeyName, webPageViewModelProvider);
      // The map is rebuilt on every call; only the provider objects are shared between calls.
      ImmutableMap<String, javax.inject.Provider<ViewModel>> map = builder.build();
    // LazyClassKeyMap turns the string-keyed map into the Map<Class<?>, ...> the interface
    // requires, so callers look up by class while the stored keys stay as names.
    return LazyClassKeyMap.of(map);
  }

  /**
   * No view model here takes assisted parameters.
   */
  @Override
  public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    // Collections.emptyMap() is immutable, so callers cannot add entries to the returned map.
    return Collections.emptyMap();
  }
}
