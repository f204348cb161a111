/*
 * Injects the application once, before the base Application.onCreate runs, using a component from
 * a manager built around SphComponentSupplier; c() returns that same manager's component.
 */
package com.sg.selsadex.app;

import android.app.Application;

public abstract class Hilt_SphApplication extends Application implements u4.b {
    private boolean injected = false;
    private final dagger.hilt.android.internal.managers.h_2 componentManager =
      new dagger.hilt.android.internal.managers.h_2(new SphComponentSupplier(this));

    @Override
    public final Object c() {
      return componentManager.c();
    }

    @Override
    public void onCreate() {
      // The flag keeps a repeated onCreate from injecting a second time.
      if (!injected) {
        injected = true;
        SphApplicationComponent component = (SphApplicationComponent) componentManager.c();
        ((SphApplicationComponentImpl) component).injectSphApplication((SphApplication) this);
      }
      super.onCreate();
    }
  }
