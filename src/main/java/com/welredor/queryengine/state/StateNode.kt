/*
 * Pairs optional primitive commands with a payload; clean() rebuilds only the payload.
 */
package com.welredor.queryengine.state

data class StateNode private constructor(
    val commands: PrimitiveCommands?,
    val payload: StatePayload
) {
    fun clean(): StateNode = copy(payload = payload.clean())

    companion object
}
