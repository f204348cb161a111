package com.sg.selsadex.api.repo

import kotlinx.coroutines.CoroutineScope
import response.ApiResult

// Hands the result of AppApiRepo.checkVersion to the callback
internal class AppApiRepoCheckVersion21(private val callback: (result: ApiResult) -> Unit, private val result: ApiResult) {

    /**
     * This is an extension on CoroutineScope, so it runs in the caller's scope and passes result
     * on unchanged.
     */
    suspend operator fun CoroutineScope.invoke() {
        callback(result)
    }
}
