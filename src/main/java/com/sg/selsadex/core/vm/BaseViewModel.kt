package com.sg.selsadex.core.vm

import analytics.updateAppSSID
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.sg.ixtero.core.manager.FileDownloader
import com.sg.selsadex.api.repo.AppApiRepo
import com.sg.selsadex.app.AppConfig
import com.selsadex.analyze.AnalyticsManager
import kotlinx.coroutines.Job
import result.SuccessResult
import sg.com.selsadex.customads.model.CustomAdsDisplayInfo

open class BaseViewModel: ViewModel() {

    private val error = MutableLiveData<Throwable?>()

    private var getArticleShareImgJob: Job? = null
    private val articleShareImgPath = MutableLiveData<Any?>()

    private val fileDownloader by lazy { FileDownloader() }

    open fun setError(value: Throwable?) {
        error.value = value
    }

    /**
     * Loads the global config, first fetching the app SSID when none is configured yet.
     */
    fun getAppSSIDFromRemoteServer(
        appApiRepo: AppApiRepo,
        appConfig: AppConfig
    ) {
        // Reports the SSID to analytics, then loads the global config.
        val getGlobalConfig = {
            AnalyticsManager.updateAppSSID(appConfig.appSSID)
            appApiRepo.getGlobalConfig(this)
        }
        val appSSID = appConfig.appSSID
        // Null and empty SSIDs are both treated as missing.
        if (appSSID.isNullOrEmpty()) {
            // Any result other than SuccessResult skips the global config load entirely.
            appApiRepo.getAppSSID(this) { callback ->
                if (callback is SuccessResult) {
                    // The lambda reads appConfig.appSSID again here, not the empty value checked
                    // above.
                    getGlobalConfig()
                }
            }
        } else {
            getGlobalConfig()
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
