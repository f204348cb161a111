/*
 * Gives view models a shared error channel and a share-image-path holder, both as LiveData, plus a
 * coroutine that fetches the app SSID and remote config. Subclasses push errors through setError,
 * and views receive them through observeError. The share path is returned as the same mutable
 * instance, so callers can write to it too.
 */
package com.sg.selsadex.core.vm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sg.selsadex.zb.network.core.manager.FileDownloader
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.zb.sph.zaobaochina.api.repo.AppApiRepo
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.core.vm.SsidViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseViewModel: ViewModel() {

    private val error = MutableLiveData<Throwable?>()

    private var getArticleShareImgJob: Job? = null
    private val articleShareImgPath = MutableLiveData<Any?>()

    private val fileDownloader by lazy { FileDownloader() }

    open fun setError(value: Throwable?) {
        // Assigning value must happen on the main thread; background callers would need postValue
        // instead.
        error.value = value
    }

    fun getAppSSIDFromRemoteServer(
        appApiRepo: AppApiRepo,
        appConfig: AppGlobalConfig
    ) {
        // viewModelScope ties both calls to this ViewModel, so clearing it cancels them mid-way.
        viewModelScope.launch {
            // Requests an SSID when none is stored (else reports the stored one), then loads the
            // global config.
            SsidViewModel.identifyUser(appConfig)
            appApiRepo.getAppRemoteGlobalConfig()
        }
    }

    fun getArticleShareImgPath(): MutableLiveData<Any?> {
        return articleShareImgPath
    }

    fun observeError(
        owner: LifecycleOwner,
        observer: Observer<Throwable?>,
    ) {
        error.observe(
            owner,
            observer
        )
    }

    private val customAdsList = ArrayList<CustomAdsDisplayInfo>()

}
