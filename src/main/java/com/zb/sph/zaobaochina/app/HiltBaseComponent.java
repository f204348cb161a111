/*
 * Abstract, empty base combining ViewModelComponent with the Hilt view-model factories entry
 * point; ViewModelComponentImpl extends it and supplies both map methods.
 */
package com.zb.sph.zaobaochina.app;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

public abstract class HiltBaseComponent implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    GeneratedComponent {}
