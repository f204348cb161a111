/*
 * Exposes the ViewModelStore held by a HomeViewModel2 as a store owner, so view models requested
 * through it are kept in that store, while creation extras and the default factory come from the
 * activity, with Hilt's factory wrapped around the activity's own.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeViewModel2
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory

class ActivityViewModelStoreOwner(
    private val viewModel: HomeViewModel2,
    private val activity: Activity,
) : ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
    override val viewModelStore: ViewModelStore
        get() = viewModel.viewModelStore

    /**
     * This cast and both casts in the factory getter need activity to be a ComponentActivity; any
     * other Activity throws ClassCastException.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = (activity as ComponentActivity).defaultViewModelCreationExtras

    // Hilt's factory over the activity's own default one, so @HiltViewModel classes can be made.
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createInternal(
            activity as ComponentActivity,
            (activity as ComponentActivity).defaultViewModelProviderFactory
        )
}
