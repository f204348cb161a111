/*
 * Supplies a ViewModelStoreOwner for one page index. Its store comes from a shared
 * PageViewModelCache, while creation extras and the default factory come from the hosting
 * activity. The activity's factory is wrapped with Hilt's factory, so Hilt view models can be
 * built inside the per-index store. The activity must be a ComponentActivity, or every cast below
 * throws ClassCastException.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.compose.runtime.State
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.zb.sph.zaobaochina.app.manager.PageViewModelCache
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory

/**
 * 共享 Activity 的ViewModelStoreOwner
 */
class ActivityViewModelStoreOwner(
    index: Int,
    stateHolder: State<PageViewModelCache>,
    private val activity: Activity
) : ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
    /**
     * Read once at construction from the cache held in stateHolder at that moment. If
     * stateHolder's value changes later, this owner keeps the store it already has.
     */
    override val viewModelStore: ViewModelStore = stateHolder.value.getOrCreateStore(index)
    override val defaultViewModelCreationExtras: CreationExtras
        get() = (activity as ComponentActivity).defaultViewModelCreationExtras
    /**
     * Each read builds a new Hilt factory around the activity's current default factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (activity as ComponentActivity).defaultViewModelProviderFactory.let { factory ->
            HiltViewModelFactory.createInternal(
                activity as ComponentActivity,
                factory
            )
        }
}
