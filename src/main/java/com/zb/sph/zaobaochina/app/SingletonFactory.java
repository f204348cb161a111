/*
 * Builds every singleton of `SingletonComponentImpl`, using one small provider class that switches
 * on an integer id. Each case constructs its object and pulls dependencies from the component's
 * memoizing provider fields, so shared objects such as the config, the network manager and the
 * database manager come from the same instances. Building one object can recursively trigger
 * others; for example, asking for the news repo builds the article cache query, then the database
 * manager, then the store. The store case adds recovery logic: it tries a fallback directory
 * recorded in shared preferences, then the default directory, and hands any failure to
 * `ObjectBoxRecovery`.
 */
package com.zb.sph.zaobaochina.app;

import android.content.Context;
import android.content.SharedPreferences;

import app.di.context.ContextModule;

import com.zb.sph.zaobaochina.core.objbox.table.BoxStoreModelFactory;
import com.zb.sph.zaobaochina.api.repo.AppApiRepo;
import com.zb.sph.zaobaochina.api.repo.FeedbackApiRepo;
import com.zb.sph.zaobaochina.api.repo.NewsApiRepo;
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig;
import com.zb.sph.zaobaochina.app.config.ConfigDefaults;
import com.zb.sph.zaobaochina.app.manager.AppVersionManager;
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController;
import com.zb.sph.zaobaochina.core.objbox.query.ArticleDataCacheQuery;
import com.zb.sph.zaobaochina.core.objbox.query.BookmarkQuery;
import com.zb.sph.zaobaochina.core.objbox.query.HomeIamQuery;
import com.zb.sph.zaobaochina.core.objbox.query.SearchHistoryDao;
import com.zb.sph.zaobaochina.ui.router.AppComponentProvider;
import com.zb.sph.zaobaochina.utils.io.image.ScreenShotListener;
import com.zb.sph.zaobaochina.utils.wechat.WeChatUtil;

import com.zb.sph.zaobaochina.core.objbox.ObjectBoxManager;
import database.ObjectBoxRecovery;

import eventbus.PageResultEventBus;

import io.objectbox.BoxStore;
import io.objectbox.BoxStoreBuilder;
import io.objectbox.exception.FileCorruptException;

import java.io.File;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import logging.AppLogger;

import app.bookmark2.BookmarkMigration;

import app.network2.RetrofitManager;

import analytics.page.PageStatisticsStateManager;

import app.analytics3.StatisticsTracker;

import app.analytics2.StatisticsTrackerImpl;

import app.analytics5.AnalyticsTracker;

public final class SingletonFactory implements dagger.internal.Provider {
    private final SingletonComponentImpl singletonCImpl;

    /**
     * The id set by `SingletonComponentImpl`, from 0 to 21; it fixes which object this provider
     * builds.
     */
    private final int id;

    public SingletonFactory(SingletonComponentImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
    }

    @Override
    public final Object get() {
        // Each call constructs a new object; caching comes only from the `DoubleCheck` wrapper the
        // component puts around this provider.
        switch (this.id) {
            case 0:
                // Shares the `RetrofitManager` and `AppGlobalConfig` singletons with the feedback
                // and news repos.
                return new AppApiRepo(
                        ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(this.singletonCImpl)),
                        (RetrofitManager) this.singletonCImpl.apiManagerProvider.get(),
                        (AppGlobalConfig) this.singletonCImpl.appGlobalConfigProvider.get());
            case 1:
                return new RetrofitManager(
                        ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(this.singletonCImpl)));
            case 2:
                return new AppGlobalConfig(
                        ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(this.singletonCImpl)),
                        (CoroutineScope) this.singletonCImpl.provideAppCoroutineScopeProvider.get());
            case 3:
                ConfigDefaults.INSTANCE.getClass();
                // `SupervisorJob` keeps one failing child coroutine from cancelling its siblings,
                // and `Dispatchers.Default` runs the work on the shared background pool.
                return CoroutineScopeKt.CoroutineScope(CoroutineContext.Element.DefaultImpls.plus(SupervisorKt.SupervisorJob(null), Dispatchers.getDefault()));
            case 4:
                return new FeedbackApiRepo(
                        ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(this.singletonCImpl)),
                        (RetrofitManager) this.singletonCImpl.apiManagerProvider.get(),
                        (AppGlobalConfig) this.singletonCImpl.appGlobalConfigProvider.get());
            case 5:
                // Besides the network dependencies, this repo gets the article cache query, so
                // requesting it also opens the database.
                return new NewsApiRepo(
                        ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(this.singletonCImpl)),
                        (RetrofitManager) this.singletonCImpl.apiManagerProvider.get(),
                        (AppGlobalConfig) this.singletonCImpl.appGlobalConfigProvider.get(),
                        (ArticleDataCacheQuery) this.singletonCImpl.articleDataCacheQueryProvider.get());
            case 6:
                return new ArticleDataCacheQuery((ObjectBoxManager) this.singletonCImpl.objectBoxProvider.get());
            case 7:
                SingletonComponentImpl singletonCImpl = this.singletonCImpl;
                Context context = ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(singletonCImpl));
                // The manager is built with only the context, and its store field is filled right
                // after. This is the point where the memoized `BoxStore` is first opened.
                ObjectBoxManager objectBoxManager = new ObjectBoxManager(context);
                objectBoxManager.boxStore = (BoxStore) singletonCImpl.provideBoxStoreProvider.get();
                return objectBoxManager;
            case 8:
                Context context2 = ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(this.singletonCImpl));
                ObjectBoxRecovery.INSTANCE.getClass();
                // The default store directory under the app files directory; it is passed to the
                // recovery routine, not to the opener.
                File file = new File(context2.getFilesDir(), "objectbox");
                // Opens the store in the given directory (null: the default one), validating its
                // key/value pages on open.
                Function1<File, Object> storeOpener = dir -> {
                    BoxStoreBuilder builder = BoxStoreModelFactory.builder().androidContext(context2);
                    if (dir != null) {
                        builder.directory(dir);
                    }
                    return builder.validateOnOpenKv().build();
                };
                // Mode 0 is `MODE_PRIVATE`. These preferences hold the recovery flags that persist
                // between launches.
                SharedPreferences sharedPreferences = context2.getSharedPreferences("objectbox_recovery", 0);
                // A previous recovery may have moved the store to the fallback directory
                if (sharedPreferences.getBoolean("use_fallback_dir", false)) {
                    try {
                        // Opens the store from the `objectbox_recovered` directory that the flag
                        // points to.
                        BoxStore store = (BoxStore) storeOpener.invoke(new File(context2.getFilesDir(), "objectbox_recovered"));
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // A successful open clears the in-memory recovery flag. `apply()` writes
                        // asynchronously, and the store is returned without waiting for it.
                        editor.remove("objectbox_recovered_in_memory");
                        editor.apply();
                        return store;
                    } catch (Exception e) {
                        AppLogger.logError("ObjectBox", "备用目录打开失败，清除标记并走正常流程: " + e.getMessage(), e);
                        SharedPreferences.Editor editor2 = sharedPreferences.edit();
                        // Removing the flag makes later launches skip the fallback directory;
                        // execution then drops through to the normal open below.
                        editor2.remove("use_fallback_dir");
                        editor2.apply();
                    }
                }
                try {
                    // Passing null lets the builder use its default directory. Trace: with the
                    // fallback flag set and that open failing, the flag is removed, this open
                    // succeeds, the in-memory flag is cleared and this store is returned.
                    BoxStore store2 = (BoxStore) storeOpener.invoke(null);
                    SharedPreferences.Editor editor3 = sharedPreferences.edit();
                    editor3.remove("objectbox_recovered_in_memory");
                    editor3.apply();
                    return store2;
                } catch (FileCorruptException e2) {
                    // Whatever `recoverBoxStore` returns becomes the singleton store; the opener
                    // lets it retry with other directories.
                    return ObjectBoxRecovery.recoverBoxStore(context2, file, storeOpener, sharedPreferences, "数据库文件损坏", e2);
                } catch (Exception e3) {
                    // Any other failure is also handed to recovery, with the exception's simple
                    // class name appended to the reason text.
                    return ObjectBoxRecovery.recoverBoxStore(context2, file, storeOpener, sharedPreferences, "创建 BoxStore 时发生错误: " + e3.getClass().getSimpleName(), e3);
                }
            case 9:
                return new AppVersionManager(
                        ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(this.singletonCImpl)),
                        (AppApiRepo) this.singletonCImpl.appApiRepoProvider.get(),
                        (AppGlobalConfig) this.singletonCImpl.appGlobalConfigProvider.get());
            case 10:
                return new AnalyticsTracker(ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(this.singletonCImpl)));
            case 11:
                // Built from four other singletons, so its dependencies are the same instances
                // returned by the component's getters.
                return new StatisticsTrackerImpl(
                        ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(this.singletonCImpl)),
                        (AppGlobalConfig) this.singletonCImpl.appGlobalConfigProvider.get(),
                        (StatisticsTracker) this.singletonCImpl.pageStatisticsCreatorProvider.get(),
                        (AnalyticsTracker) this.singletonCImpl.trackerAnalyzeProvider.get(),
                        (UiThemeModeController) this.singletonCImpl.uiThemeModeControllerProvider.get());
            case 12:
                // Gets the shared config and the page-statistics state manager of id 13, which has
                // no dependencies of its own.
                return new StatisticsTracker((AppGlobalConfig) this.singletonCImpl.appGlobalConfigProvider.get(), (PageStatisticsStateManager) this.singletonCImpl.pageStatisticsStateManagerProvider.get());
            case 13:
                return new PageStatisticsStateManager();
            case 14:
                return new UiThemeModeController(ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(this.singletonCImpl)));
            case 15:
                return new BookmarkMigration(
                        ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(this.singletonCImpl)),
                        (ObjectBoxManager) this.singletonCImpl.objectBoxProvider.get(),
                        (BookmarkQuery) this.singletonCImpl.bookmarkQueryProvider.get());
            case 16:
                // Uses the shared database manager and both trackers; the bookmark migration of id
                // 15 receives this same query instance.
                return new BookmarkQuery(
                        (ObjectBoxManager) this.singletonCImpl.objectBoxProvider.get(),
                        (AnalyticsTracker) this.singletonCImpl.trackerAnalyzeProvider.get(),
                        (StatisticsTracker) this.singletonCImpl.pageStatisticsCreatorProvider.get());
            case 17:
                return new HomeIamQuery((ObjectBoxManager) this.singletonCImpl.objectBoxProvider.get());
            case 18:
                return new SearchHistoryDao((ObjectBoxManager) this.singletonCImpl.objectBoxProvider.get());
            case 19:
                AppComponentProvider.INSTANCE.getClass();
                return new PageResultEventBus();
            case 20:
                return new ScreenShotListener(
                        ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(this.singletonCImpl)),
                        (AppGlobalConfig) this.singletonCImpl.appGlobalConfigProvider.get(),
                        (CoroutineScope) this.singletonCImpl.provideAppCoroutineScopeProvider.get());
            case 21:
                return new WeChatUtil(
                        ContextModule.provideContext(SingletonComponentImpl.getApplicationContextModule(this.singletonCImpl)),
                        (CoroutineScope) this.singletonCImpl.provideAppCoroutineScopeProvider.get());
            default:
                // Reached only for an id outside 0 to 21, which the component's constructor never
                // assigns.
                throw new AssertionError(this.id);
        }
    }
}
