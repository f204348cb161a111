package com.zb.sph.zaobaochina.app;

import component.ComponentLifecycleAccessor;
import dagger.hilt.android.internal.lifecycle.h;

/**
 * Abstract with an empty body. Concrete components such as ViewModelComponentImpl must supply
 * every method that h and ComponentLifecycleAccessor require.
 */
public abstract class HiltBaseComponent implements h, ComponentLifecycleAccessor {}
