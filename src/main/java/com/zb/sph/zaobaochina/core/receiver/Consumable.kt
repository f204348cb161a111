package com.zb.sph.zaobaochina.core.receiver

/**
 * A command with an id that is acted on once: the consumer sets isConsumed after handling it.
 */
interface Consumable {
    val id: String?
    var isConsumed: Boolean
}
