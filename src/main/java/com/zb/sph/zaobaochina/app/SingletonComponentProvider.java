/*
 * Supplies the application component on demand: get() creates an ApplicationComponentBuilder, sets
 * its context module to a ContextHolder wrapping the stored application, and returns what build()
 * produces.
 */
package com.zb.sph.zaobaochina.app;

import app.di.context.ContextHolder;
import dagger.hilt.android.internal.managers.ComponentSupplier;

public final class SingletonComponentProvider implements ComponentSupplier {

  final Hilt_SphApplication application;

  public SingletonComponentProvider(Hilt_SphApplication application) {
    this.application = application;
  }

  @Override
  public final SingletonComponentImpl get() {
    // Nothing here caches the result, so any reuse of the component across get() calls has to come
    // from the caller.
    ApplicationComponentBuilder builder = new ApplicationComponentBuilder();

    builder.setApplicationContextModule(new ContextHolder(application));

    return builder.build();
  }
}
