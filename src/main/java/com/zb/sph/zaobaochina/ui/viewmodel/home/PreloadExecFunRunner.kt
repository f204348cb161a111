/*
 * Runs the given suspend preload function and suspends until it finishes.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home

internal suspend fun HomeMainViewModel.runPreloadExecFun(preloadExecFun: (suspend () -> Unit))  {
    preloadExecFun.let { it ->
        it.invoke()
    }
}
