/*
 * Returns a suspend lambda that passes its flow collector to this operator's i.
 */
package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

internal fun <T> ChannelFlowOperator<T>.collectWithContextUndispatchedLambda(): suspend (FlowCollector<T>) -> Unit = { i(it) }
