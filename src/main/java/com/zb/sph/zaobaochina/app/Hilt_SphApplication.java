/*
 * The application base class that owns the Hilt application component manager and injects
 * SphApplication's fields in onCreate. The manager is built around a SingletonComponentProvider
 * for this application. onCreate fetches the component from it, casts it to
 * SingletonComponentImpl, copies five provider results into fields and then calls
 * Application.onCreate. componentManager and generatedComponent expose the same manager to Hilt.
 */
package com.zb.sph.zaobaochina.app;

import android.app.Application;

import app.analytics5.AnalyticsTracker;
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig;
import com.zb.sph.zaobaochina.app.manager.AppVersionManager;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import app.analytics2.StatisticsTrackerImpl;
import com.zb.sph.zaobaochina.core.objbox.ObjectBoxManager;

public abstract class Hilt_SphApplication extends Application implements GeneratedComponentManagerHolder {
    private boolean injected = false;
    /**
     * Created once per application instance. Both componentManager and generatedComponent go
     * through this one manager.
     */
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new SingletonComponentProvider(this));

    @Override
    public final ApplicationComponentManager componentManager() {
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // Field injection runs only once, before the application's own onCreate work
        if (!this.injected) {
            // The flag is set before injecting, so a repeated onCreate call skips this block.
            this.injected = true;
            // Any subclass that is not a SphApplication fails here with ClassCastException.
            SphApplication sphApplication = (SphApplication) this;
            // The component is cast to AppComponentMarker and then to SingletonComponentImpl;
            // either cast fails if the manager returns a different type.
            SingletonComponentImpl singletonComponentImpl = (SingletonComponentImpl) ((AppComponentMarker) this.componentManager.generatedComponent());
            sphApplication.objectBox = (ObjectBoxManager) singletonComponentImpl.objectBoxProvider.get();
            sphApplication.appConfig = (AppGlobalConfig) singletonComponentImpl.appGlobalConfigProvider.get();
            sphApplication.appVersionManager = (AppVersionManager) singletonComponentImpl.appVersionManagerProvider.get();
            sphApplication.trackerAnalyze = (AnalyticsTracker) singletonComponentImpl.trackerAnalyzeProvider.get();
            sphApplication.statisticsTracker = (StatisticsTrackerImpl) singletonComponentImpl.statisticsTrackerImplProvider.get();
        }
        super.onCreate();
    }
}
