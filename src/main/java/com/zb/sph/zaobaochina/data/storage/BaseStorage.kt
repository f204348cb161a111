/*
 * Provides a generic in-memory key-value store backed by a ConcurrentHashMap, open for subclasses
 * to specialise.
 */
package com.zb.sph.zaobaochina.data.storage

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap

@StabilityInferred(parameters = 0)
open class BaseStorage<K : Any, V : Any> {
    private val storage = ConcurrentHashMap<K, V>()

    fun clear() {
        storage.clear()
    }

    operator fun get(key: K): V? = storage[key]

    /**
     * Returns the live map, not a copy, so callers see later writes.
     */
    fun getData(): Map<K, V> = storage

    /**
     * The keys and values are live views, so removing an item from them also removes the entry
     * from storage.
     */
    fun getKeys(): MutableSet<K> = storage.keys

    fun getValues(): MutableCollection<V> = storage.values

    fun put(key: K, data: V) {
        storage[key] = data
    }

    operator fun set(key: K, data: V) {
        put(key, data)
    }

    override fun toString(): String {
        return Gson().toJson(storage)
    }
}
