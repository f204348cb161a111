/*
 * Declares append, join and delta merges of two CRDTState values; calling Munger() returns the
 * MungerImpl object.
 */
package com.welredor.queryengine.state

import kotlin.jvm.JvmStatic

interface Munger {

    fun append(left: CRDTState, right: CRDTState): CRDTState
    fun join(left: CRDTState, right: CRDTState): CRDTState
    fun delta(left: CRDTState, right: CRDTState): CRDTState

    companion object {
        @JvmStatic operator fun invoke(): Munger {
            return MungerImpl
        }
    }
}
