/*
 * Waits 200 ms, then calls refreshVideoList on the view model.
 */
package com.sg.selsadex.vm.home.main

import kotlinx.coroutines.delay

/**
 * 视频列表更新，
 * 比简单的 refreshVideoList 多一个延迟
 */
suspend fun VideoListViewModel.refreshVideoListAfterDelay() {
    delay(200L)
    refreshVideoList()
}
