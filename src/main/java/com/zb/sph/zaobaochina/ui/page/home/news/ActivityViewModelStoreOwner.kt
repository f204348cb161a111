package com.zb.sph.zaobaochina.ui.page.home.news

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeViewModel2
import dagger.hilt.android.internal.lifecycle.i_2

/**
 * ViewModels go into HomeViewModel2's store, while the extras and the factory come from the
 * activity.
 */
class ActivityViewModelStoreOwner(
    private val viewModel: HomeViewModel2,
    private val activity: Activity,
) : ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
    override fun getViewModelStore(): ViewModelStore {
        return viewModel.viewModelStore
    }

    override fun getDefaultViewModelCreationExtras(): CreationExtras {
        // Throws ClassCastException if the activity is not a ComponentActivity.
        return (activity as ComponentActivity).defaultViewModelCreationExtras
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        // Passes the activity's own default factory into i_2.a and returns its result.
        return i_2.a(
            activity as ComponentActivity,
            (activity as ComponentActivity).defaultViewModelProviderFactory
        )
    }
}
