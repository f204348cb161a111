/*
 * Holds the suspended state of AppCacheManager's cache-size computation and resumes that
 * computation each time invokeSuspend runs. The file-level suppression allows calls to internal
 * coroutine APIs such as startCoroutineUninterceptedOrReturn.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zb.sph.zaobaochina.app.manager

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation holding the suspended state of AppCacheManager.getCacheSize.
internal class AppCacheManagerGetCacheSize1(
    private val owner: AppCacheManager,
    impl: ContinuationImpl?
) : ContinuationImpl(impl) {
    var l0: Any? = null
    var i0: Int = 0
    var j0: Long = 0L
    var l1: Any? = null
    var i1: Int = 0
    var i2: Int = 0
    var result: Any? = null
    var label: Int = 0
    /**
     * Returns either the finished result or the suspension marker that
     * startCoroutineUninterceptedOrReturn gives back.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit of label and keeps its lower bits unchanged.
        this.label = this.label or Int.MIN_VALUE
        // Re-enter getCacheSize with this continuation to resume it.
        val getCacheSize: suspend () -> Any? = owner::computeCacheSize
        return getCacheSize.startCoroutineUninterceptedOrReturn(this@AppCacheManagerGetCacheSize1)
    }
}
