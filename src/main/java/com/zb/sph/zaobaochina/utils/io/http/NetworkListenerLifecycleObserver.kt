/*
 * Ties one keyed listener to a lifecycle. The first ON_PAUSE, ON_STOP or ON_DESTROY removes it
 * through NetworkListenerManager, so a listener added while resumed lasts only until the owner
 * pauses.
 */
package com.zb.sph.zaobaochina.utils.io.http

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 网络监听器生命周期观察者
 */
class NetworkListenerLifecycleObserver(private val key: String) : LifecycleEventObserver {
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when (event) {
            // 当页面暂停、停止或销毁时，移除监听器
            Lifecycle.Event.ON_PAUSE,
            Lifecycle.Event.ON_STOP,
            Lifecycle.Event.ON_DESTROY -> {
                // Later teardown events call this again, which does nothing because the key has
                // already left both maps.
                NetworkListenerManager.removeListener(key)
            }

            else -> {}
        }
    }
}
