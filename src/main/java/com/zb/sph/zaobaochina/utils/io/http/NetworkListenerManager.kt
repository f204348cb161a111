/*
 * Keeps a keyed registry of network listeners and their lifecycle owners, both held weakly, and
 * copies each listener into the strong queue in NetworkUtils. addListener replaces any entry under
 * the same key and attaches an observer that calls removeListener with that key when the owner
 * pauses, stops or is destroyed.
 */
package com.zb.sph.zaobaochina.utils.io.http

import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import logging.AppLogger

/**
 * 网络监听器管理类
 * 负责管理所有网络状态监听器,避免重复注册
 */
object NetworkListenerManager {

    /**
     * 活跃的监听器映射表
     * key: 监听器标识
     * value: 监听器实例的弱引用
     */
    private val activeListeners = ConcurrentHashMap<String, WeakReference<NetworkStateListener>>()

    /**
     * 监听器对应的生命周期所有者映射表
     */
    private val listenerLifecycleMap = ConcurrentHashMap<String, WeakReference<LifecycleOwner>>()

    /**
     * 添加网络监听器
     * @param key 监听器标识
     * @param listener 监听器实例
     * @param lifecycleOwner 生命周期所有者(用于自动管理监听器生命周期)
     */
    fun addListener(
        key: String,
        listener: NetworkStateListener,
        lifecycleOwner: LifecycleOwner
    ) {
        // 先清理可能存在的失效引用
        val keysToRemove = activeListeners.filter { it.value.get() == null }.keys.toList() +
                listenerLifecycleMap.filter { it.value.get() == null }.keys
        // NetworkUtils holds each registered listener strongly, so in practice the owner's
        // reference is the one that clears. removeListener then also drops the listener from
        // NetworkUtils. A key that is dead in both maps appears twice, and the second removal
        // finds nothing.
        keysToRemove.forEach { removeListener(it) }
        if (keysToRemove.isNotEmpty())
            AppLogger.e(
                "NetworkListenerManager",
                "清理了 ${keysToRemove.size} 个失效的监听器"
            )
        // 保存监听器引用
        removeListener(key)
        activeListeners[key] = WeakReference(listener)
        // The owner is stored only so the cleanup above can detect an owner that has been
        // collected.
        listenerLifecycleMap[key] = WeakReference(lifecycleOwner)

        // 注册到 NetworkUtils
        NetworkUtils.addOnNetworkChangeListener(listener)

        // 监听生命周期,自动移除监听器
        lifecycleOwner.lifecycle.addObserver(NetworkListenerLifecycleObserver(key))

        AppLogger.e("NetworkListenerManager", "添加网络监听器: $key")
    }

    /**
     * 移除指定的网络监听器
     * @param key 监听器标识
     */
    fun removeListener(key: String) {
        // The NetworkUtils removal and the log happen only while the weak reference still
        // resolves. The map entries are removed either way.
        activeListeners[key]?.get()?.let { listener ->
            NetworkUtils.removeOnNetworkChangeListener(listener)
            AppLogger.e("NetworkListenerManager", "移除网络监听器: $key")
        }
        activeListeners.remove(key)
        listenerLifecycleMap.remove(key)
    }
}
